/*
 * Inbox list screen that draws messages as 40-pixel rows, each with a status icon, the nickname
 * and the first wrapped line of text. Selection moves by up and down keys (wrapping at both ends)
 * or by tapping a row. Dragging scrolls through scrollY and targetY from the base screen. Tapping
 * the already selected row runs leftCommand. promptReply opens a reply dialog only for a valid
 * selection while no send cooldown is active.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen extends BaseScreen {
	public Vector messages = new Vector();

	/**
	 * Set to -1 by clearMessages, meaning no row is selected.
	 */
	int selectedIndex;

	private boolean dragging;

	private int lastY;

	public final void transition(int mode) {
		super.transition(mode);
		// Opening the screen resets the unread-message badge.
		Screen.messageBadge.reset();
	}

	public MessageScreen() {
		super("Tin nhắn");
		this.leftCommand = new MessageViewCommand(this, "Xem");
		this.rightCommand = new MessageCloseCommand(this, "Đóng");
		this.middleCommand = new MessageMenuCommand(this, "Menu");
	}

	protected final void clearMessages() {
		this.messages.removeAllElements();
		this.selectedIndex = -1;
	}

	protected final void promptReply() {
		// With no valid selection, such as -1 after clearing, nothing happens.
		if (this.selectedIndex >= 0 && this.selectedIndex < this.messages.size()) {
			if (Screen.messageCooldown > 0) {
				// A positive cooldown blocks replies and shows a wait notice instead.
				MainController.showOkMessage(
						"Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
				return;
			}
			InboxMessage entry = (InboxMessage) this.messages.elementAt(this.selectedIndex);
			MainController.showInputDialog(
					"Gửi đến " + entry.nickname + ":",
					new MessageSendReplyCommand(this, "OK"),
					MainController.cancelCommand, 0);
			return;
		}

	}

	protected final void paintContent(Graphics graphics) {
		graphics.translate(0, GameColors.barHeight);
		graphics.setClip(0, 0, Screen.screenWidth,
				Screen.screenHeight - (GameColors.barHeight << 1));
		graphics.translate(slideX, -scrollY);
		if (this.messages.isEmpty()) {
			Fonts.font.drawString(graphics, "(không có tin đến)",
					Screen.centerX, 50, Graphics.TOP | Graphics.HCENTER);
			Fonts.font.drawString(graphics, "Để gửi tin đi, xin",
					Screen.centerX, 75, Graphics.TOP | Graphics.HCENTER);
			Fonts.font.drawString(graphics, "vào mục Bạn Bè,",
					Screen.centerX, 90, Graphics.TOP | Graphics.HCENTER);
			return;
		}

		int top = 0;
		for (int index = 0; index < this.messages.size(); index++) {
			if (index == this.selectedIndex) {
				ImageUtils.drawCachedBorder(graphics, GameColors.colorLightGray,
						GameColors.colorBrightRed, 1, top + 1, Screen.screenWidth - 3, 40, false,
						GameColors.radius);
				graphics.setColor(GameColors.colorLightRed);
				graphics.drawRoundRect(1, top + 1, Screen.screenWidth - 3, 40,
						GameColors.radius, GameColors.radius);
			}

			InboxMessage entry = (InboxMessage) this.messages.elementAt(index);
			graphics.drawImage(
					entry.replied
							? Icons.messageIcons[2]
							: (entry.read ? Icons.messageIcons[1] : Icons.messageIcons[0]),
					10, top + 4, 0);
			Fonts.font.drawString(graphics, entry.nickname, 30,
					top + 3, Graphics.TOP | Graphics.LEFT);
			// Only the first wrapped line of the text fits in a row.
			Fonts.font.drawString(graphics, Fonts.font.wrap(entry.text,
					Screen.screenWidth - 80)[0], 10, top + GameColors.barHeight,
					Graphics.TOP | Graphics.LEFT);
			top += 40;
		}

	}

	@Override
	public final void processKeys() {
		boolean moved = false;
		if (Screen.keyPressedState[8]) {
			Screen.keyPressedState[8] = false;
			this.selectedIndex++;
			// Wraps from the last row to the first; the branch below wraps the first row to the
			// last.
			if (this.selectedIndex == this.messages.size()) {
				this.selectedIndex = 0;
			}

			moved = true;
		} else if (Screen.keyPressedState[2]) {
			Screen.keyPressedState[2] = false;
			this.selectedIndex--;
			if (this.selectedIndex < 0) {
				this.selectedIndex = this.messages.size() - 1;
			}

			moved = true;
		}

		if (moved) {
			// Scrolls so the selected row's bottom sits just above the bottom bar. For example,
			// with padding 4, bar 20, height 320 and row 9, the target is 4 + 400 - 320 + 40 =
			// 124. Row 5 gives -36, which is raised to 0. The result is capped at offsetY plus
			// padding.
			this.targetY = GameColors.padding
					+ (this.selectedIndex + 1) * 40 - Screen.screenHeight
					+ (GameColors.barHeight << 1);
			if (this.targetY > this.offsetY) {
				this.targetY = this.offsetY + GameColors.padding;
			}

			if (this.targetY < 0) {
				this.targetY = 0;
			}
		}

		super.processKeys();
	}

	@Override
	public final void pointerPressed(int x, int y) {
		if (y < Screen.screenHeight - bottomBarImage.getHeight()
				&& y > GameColors.barHeight) {
			// Maps the tap to a row. For example, y 70, scrollY 30 and bar 20 give 80 / 40 = row
			// 2. The row is not checked against the list size.
			this.selectedIndex = (y + this.scrollY - GameColors.barHeight) / 40;
			return;
		}

		super.pointerPressed(x, y);
	}

	@Override
	public final void pointerReleased(int x, int y) {
		// At the end of a drag the target is clamped between 0 and offsetY.
		if (this.dragging) {
			this.dragging = false;
			if (this.targetY > this.offsetY) {
				this.targetY = this.offsetY;
			}

			if (this.targetY < 0) {
				this.targetY = 0;
				return;
			}
		} else {
			int row = (y + this.scrollY - GameColors.barHeight) / 40;
			// A second tap on the selected row opens it; any other release goes to the base
			// screen.
			if (this.selectedIndex == row) {
				this.leftCommand.execute();
				return;
			}

			super.pointerReleased(x, y);
		}
	}

	@Override
	public final void pointerDragged(int x, int y) {
		if (!this.dragging) {
			// The first drag event only records its y, so that event scrolls by 0.
			this.dragging = true;
			this.lastY = y;
		}

		// Moving the finger up increases scrollY; targetY follows it exactly, so nothing pulls the
		// list back mid-drag.
		this.targetY = this.scrollY += this.lastY - y;
		this.lastY = y;
	}
}
