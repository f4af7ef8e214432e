/*
 * A modal overlay that shows wrapped prompt text above one input field. show empties the field,
 * sets its mode, wraps the text and stores the OK and cancel commands, so it must run before paint
 * reads lines. Keys and pointer presses go to the field first.
 */
import javax.microedition.lcdui.Graphics;

public final class InputDialog extends OverlayPanel {
	private String[] lines;
	public InputField inputField;

	public InputDialog(int x, int y, int width, int height) {
		// The panel always sits at x 8 with height 69, whatever x and height are passed.
		super(8, y, width, 69);
		// Places the field inside the dialog's bottom edge, 16 px in from each screen side.
		inputField = new InputField(16, y + 69
				- GameColors.barHeight
				- GameColors.padding, Screen.screenWidth - 32, GameColors.barHeight);
		inputField.setEnabled(true);
		// The dialog's left action is the field's own, so both trigger the same command.
		this.leftAction = inputField.leftAction;
	}

	public final void show(String text, MenuCommand okAction,
			MenuCommand cancelAction, int mode) {
		inputField.setText("");
		inputField.setMode(mode);
		lines = Fonts.font.wrap(text, Screen.screenWidth - 40);
		this.cancelAction = cancelAction;
		this.clickAction = okAction;
	}

	public final void paint(Graphics graphics) {
		BaseScreen.drawPanel(graphics, x, y, width, height);
		// Centres the text block above a fixed point. With 4 lines of height 12, top is
		// screenHeight - 85 - 24.
		int top = Screen.screenHeight - 35 - 50
				- (lines.length >> 1) * Fonts.font.getHeight();
		for (int i = 0; i < lines.length; i++) {
			Fonts.font.drawString(graphics, lines[i], Screen.centerX, top,
					Graphics.TOP | Graphics.HCENTER);
			top += Fonts.font.getHeight();
		}

		inputField.paint(graphics);
	}

	@Override
	public final boolean onKey(int key) {
		// The field gets keys first; the dialog handles only what it declines.
		if (inputField.onKey(key)) {
			return true;
		}
		return super.onKey(key);
	}

	public final void onBack() {
		// Going back re-sets this dialog as the overlay.
		Screen.setOverlay(this);
	}

	/**
	 * Pointer events outside the field are not handled.
	 */
	public final boolean onPointerPressed(int x, int y) {
		if (Widget.contains(inputField, x, y)) {
			return inputField.onPointerPressed(x, y);
		}
		return false;
	}

	public final boolean onPointerReleased(int x, int y) {
		if (Widget.contains(inputField, x, y)) {
			return inputField.onPointerReleased(x, y);
		}
		return false;
	}

	public final void updateAnimation() {
		// The field is animated before the panel itself.
		inputField.updateAnimation();
		super.updateAnimation();
	}
}
