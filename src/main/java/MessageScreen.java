import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Scrollable list of incoming messages, each row 40 pixels tall.
 */
public final class MessageScreen extends BaseScreen {
	public Vector messages = new Vector();

	int selectedIndex;

	private boolean dragging;

	private int lastY;

	public final void open(int mode) {
		super.open(mode);
		Screen.canvas.refresh();
	}

	public MessageScreen() {
		super("Tin nhắn");
		this.leftCommand = new ReplySelectCommand(this, "Xem");
		this.rightCommand = new DismissCommand(this, "Đóng");
		this.menuCommand = new MenuCommand(this, "Menu");
	}

	protected final void clearMessages() {
		this.messages.removeAllElements();
		// -1 means no row is selected.
		this.selectedIndex = -1;
	}

	protected final void sendSelectedMessage() {
		// Does nothing when nothing valid is selected; a chat cooldown still running blocks
		// sending.
		if (this.selectedIndex >= 0 && this.selectedIndex < this.messages.size()) {
			if (Screen.chatCooldown > 0) {
				MainController.showOkMessage(
						"Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
				return;
			}
			MessageEntry entry = (MessageEntry) this.messages.elementAt(this.selectedIndex);
			MainController.showMessage(
					"Gửi đến " + entry.nickname + ":",
					new SendChatAction(this, "OK"),
					MainController.cancelCommand, 0);
			return;
		}

	}

	protected final void paintMessages(Graphics graphics) {
		graphics.translate(0, Theme.boardMargin);
		graphics.setClip(0, 0, Screen.screenWidth,
				Screen.screenHeight - (Theme.boardMargin << 1));
		graphics.translate(originX, -scrollOffset);
		// An empty list shows a hint instead of rows.
		if (this.messages.isEmpty()) {
			BitmapFont.renderer.drawText(graphics, "(không có tin đến)",
					Screen.centerX, 50, BitmapFont.centerFont);
			BitmapFont.renderer.drawText(graphics, "Để gửi tin đi, xin",
					Screen.centerX, 75, BitmapFont.centerFont);
			BitmapFont.renderer.drawText(graphics, "vào mục Bạn Bè,",
					Screen.centerX, 90, BitmapFont.centerFont);
			return;
		}

		int top = 0;
		for (int index = 0; index < this.messages.size(); index++) {
			if (index == this.selectedIndex) {
				Borders.drawCachedBorder(graphics, Theme.borderColor,
						Theme.fillColor, 1, top + 1, Screen.screenWidth - 3, 40, false,
						Theme.arcRadius);
				graphics.setColor(Theme.highlightColor);
				graphics.drawRoundRect(1, top + 1, Screen.screenWidth - 3, 40,
						Theme.arcRadius, Theme.arcRadius);
			}

			MessageEntry entry = (MessageEntry) this.messages.elementAt(index);
			graphics.drawImage(
					entry.isHost
							? Images.messageIcons[2]
							: (entry.ready ? Images.messageIcons[1] : Images.messageIcons[0]),
					10, top + 4, 0);
			BitmapFont.renderer.drawText(graphics, entry.nickname, 30,
					top + 3, BitmapFont.leftFont);
			// Only the first wrapped line of the title fits in a row.
			BitmapFont.renderer.drawText(graphics, BitmapFont.renderer.wrapText(entry.title,
					Screen.screenWidth - 80)[0], 10, top + Theme.boardMargin,
					BitmapFont.leftFont);
			top += 40;
		}

	}

	@Override
	public final void handleKeys() {
		boolean moved = false;
		// Down and up wrap around at either end of the list.
		if (Screen.keys[8]) {
			Screen.keys[8] = false;
			this.selectedIndex++;
			if (this.selectedIndex == this.messages.size()) {
				this.selectedIndex = 0;
			}

			moved = true;
		} else if (Screen.keys[2]) {
			Screen.keys[2] = false;
			this.selectedIndex--;
			if (this.selectedIndex < 0) {
				this.selectedIndex = this.messages.size() - 1;
			}

			moved = true;
		}

		if (moved) {
			// Scrolls so the selected row's bottom sits at the screen bottom; for example, row 5
			// on a 200 px screen with 20 px margins and 5 px padding gives 5+240-200+40 = 85.
			this.scrollTarget = Theme.padding
					+ (this.selectedIndex + 1) * 40 - Screen.screenHeight
					+ (Theme.boardMargin << 1);
			if (this.scrollTarget > this.maxScroll) {
				this.scrollTarget = this.maxScroll + Theme.padding;
			}

			if (this.scrollTarget < 0) {
				this.scrollTarget = 0;
			}
		}

		super.handleKeys();
	}

	@Override
	public final void onPointerPressed(int x, int y) {
		// Taps inside the list area pick a row directly; taps on the footer or header go to the
		// base screen.
		if (y < Screen.screenHeight - footerImage.getHeight()
				&& y > Theme.boardMargin) {
			// Row is computed without a bounds check, so it can exceed the message count.
			this.selectedIndex = (y + this.scrollOffset - Theme.boardMargin) / 40;
			return;
		}

		super.onPointerPressed(x, y);
	}

	@Override
	public final void onPointerReleased(int x, int y) {
		if (this.dragging) {
			this.dragging = false;
			if (this.scrollTarget > this.maxScroll) {
				this.scrollTarget = this.maxScroll;
			}

			if (this.scrollTarget < 0) {
				this.scrollTarget = 0;
				return;
			}
		} else {
			int row = (y + this.scrollOffset - Theme.boardMargin) / 40;
			// A second tap on the already selected row opens it.
			if (this.selectedIndex == row) {
				this.leftCommand.execute();
				return;
			}

			super.onPointerReleased(x, y);
		}
	}

	@Override
	public final void handleDragged(int x, int y) {
		if (!this.dragging) {
			this.dragging = true;
			this.lastY = y;
		}

		// Dragging moves the view directly and keeps the target in step; clamping waits for
		// release.
		this.scrollTarget = this.scrollOffset += this.lastY - y;
		this.lastY = y;
	}
}
