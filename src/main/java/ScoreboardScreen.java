/*
 * Shows a scrollable list of ranking categories and requests the chosen one from the server. Rows
 * are 20 pixels tall, and painting, key handling and pointer handling all use that height to map
 * between indices and y. Up and down keys wrap the selection and set targetY. A tap selects a row
 * and releasing on the same row requests it, while a drag scrolls instead.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScoreboardScreen extends BaseScreen {

	/**
	 * Each element is an Object[]: index 0 a Byte category id, index 1 the text drawn for the row.
	 */
	public Vector items;
	public int selectedIndex;
	/**
	 * True from the first drag event until release, so the release ends the scroll instead of
	 * requesting a row.
	 */
	private boolean scrolling;
	private int dragStartY;

	public ScoreboardScreen() {
		this.setTitle("Xếp hạng", false);
		this.leftCommand = new ScoreboardSelectCommand(this, "Chọn");
		this.middleCommand = new ScoreboardOpenCommand(this, "");
		this.rightCommand = new ScoreboardCloseCommand(this, "Đóng");
	}

	/**
	 * Requests the selected entry. Id 0 uses requestRichList(0), and any other id goes through
	 * requestTopPlayers.
	 */
	protected final void requestSelected() {
		// An empty list has no entry to request.
		if (this.items.isEmpty()) {
			return;
		}
		MainController.showNotice("Xin chờ...");
		final byte category;
		if ((category = ((Byte) ((Object[]) this.items.elementAt(this.selectedIndex))[0]).byteValue()) == 0) {
			RequestSender.getInstance().requestRichList(0);
			return;
		}
		RequestSender.getInstance().requestTopPlayers(0, category);
	}

	@Override
	protected final void paintContent(final Graphics graphics) {
		// Content starts below the title bar and is clipped to leave a bar height at top and
		// bottom, then shifted by slideX and the scroll offset.
		graphics.translate(0, GameColors.barHeight);
		graphics.setClip(0, 0, Screen.screenWidth, Screen.screenHeight - (GameColors.barHeight << 1));
		graphics.translate(this.slideX, -this.scrollY);
		int y = 0;
		for (int size = this.items.size(), i = 0; i < size; ++i, y += 20) {
			if (i == this.selectedIndex) {
				ImageUtils.drawBorder(graphics, GameColors.colorRed, GameColors.colorDarkRed, GameColors.margin, y, Screen.screenWidth - (GameColors.margin << 1), 20, false);
				graphics.setColor(GameColors.colorLightGray);
				graphics.drawRoundRect(GameColors.margin, y, Screen.screenWidth - (GameColors.margin << 1), 20, GameColors.radius, GameColors.radius);
			}
			Fonts.font.drawString(graphics, ((Object[]) this.items.elementAt(i))[1].toString(), GameColors.margin << 1, y + 4, Graphics.TOP | Graphics.LEFT);
		}
	}

	@Override
	public final void processKeys() {
		int moved = 0;
		// Slot 8 is set by the down key and slot 2 by up. Each is cleared here so it is handled
		// once; down from the last row wraps to 0 and up from 0 wraps to the last.
		if (Screen.keyPressedState[8]) {
			Screen.keyPressedState[8] = false;
			++this.selectedIndex;
			moved = 1;
			if (this.selectedIndex == this.items.size()) {
				this.selectedIndex = 0;
			}
		} else if (Screen.keyPressedState[2]) {
			Screen.keyPressedState[2] = false;
			--this.selectedIndex;
			moved = 1;
			if (this.selectedIndex < 0) {
				this.selectedIndex = this.items.size() - 1;
			}
		}
		if (moved != 0) {
			// Scrolls so the bottom of the selected row is visible. Margin 6, index 14, height 320
			// and barHeight 20 give 6 + 300 - 280 = 26.
			this.targetY = GameColors.margin + (this.selectedIndex + 1) * 20 - (Screen.screenHeight - (GameColors.barHeight << 1));
			if (this.targetY < 0) {
				this.targetY = 0;
			}
			// A target past offsetY is capped at offsetY plus the margin.
			if (this.targetY > this.offsetY) {
				this.targetY = this.offsetY + GameColors.margin;
			}
		}
		super.processKeys();
	}

	@Override
	public final void pointerPressed(final int x, final int y) {
		// Only taps between the title bar and the bottom bar pick a row; the base screen handles
		// the rest.
		if (y < Screen.screenHeight - this.bottomBarImage.getHeight() && y > GameColors.barHeight) {
			// Row from a tap: y 85, scrollY 0 and barHeight 20 give row 3. A tap below the last
			// row, or above the first while overscrolled, selects nothing.
			final int row;
			if ((row = (y + this.scrollY - GameColors.barHeight) / 20) >= 0 && row < this.items.size()) {
				this.selectedIndex = row;
			}
			return;
		}
		super.pointerPressed(x, y);
	}

	@Override
	public final void pointerReleased(final int x, final int y) {
		// A release that ends a drag only clamps targetY to the range 0 to offsetY and requests
		// nothing.
		if (this.scrolling) {
			this.scrolling = false;
			if (this.targetY > this.offsetY) {
				this.targetY = this.offsetY;
			}
			if (this.targetY < 0) {
				this.targetY = 0;
			}
		} else if (y < Screen.screenHeight - this.bottomBarImage.getHeight() && y > GameColors.barHeight) {
			// Requests only if released on the row the press selected: with scrollY 0, a press at
			// y 85 and a release at y 90 both map to row 3.
			if (this.selectedIndex == (y + this.scrollY - GameColors.barHeight) / 20) {
				this.requestSelected();
			}
		} else {
			super.pointerReleased(x, y);
		}
	}

	@Override
	public final void pointerDragged(final int x, final int y) {
		if (!this.scrolling) {
			this.scrolling = true;
			this.dragStartY = y;
		}
		// Moves scrollY and targetY together by the change since the last event, so dragging from
		// y 200 to 180 scrolls down 20.
		this.targetY = this.scrollY += this.dragStartY - y;
		this.dragStartY = y;
	}

	@Override
	public final void onEnter() {
		MainController.scoreboardScreen = null;
	}
}
