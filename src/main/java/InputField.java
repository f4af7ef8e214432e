import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * One-line text field. The text is typed as on any phone, in the handset's own full-screen
 * TextBox; its OK hands the text back (InputCommandListener) and the game canvas returns.
 */
public class InputField extends Widget {

	// TextBox constraints per input mode: 0 any text, 1 numbers, 2 password, 3 nick (no word
	// prediction).
	private static final int[] CONSTRAINTS = { TextField.ANY, TextField.NUMERIC,
			TextField.ANY | TextField.PASSWORD, TextField.ANY | TextField.NON_PREDICTIVE };

	// The handset family Screen detected (0 other, 1 keys by game action, 2 Sony Ericsson,
	// 3 Samsung).
	private static int platform;

	/**
	 * Never null: it starts empty and setText maps null to "", so deleteChar and paint can use it
	 * directly.
	 */
	private String text = "";
	private int mode;
	private int maxSize = 100;

	public InputField(int x, int y, int width, int height) {
		super(x, y, width, height);
		// The right soft key opens the text box.
		cancelAction = new EditTextCommand(this, "Nhập");
	}

	public static void setPlatform(int platform) {
		InputField.platform = platform;
	}

	public String getText() {
		return text;
	}

	/**
	 * A null text (nothing saved yet) is kept as empty.
	 */
	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public void deleteChar() {
		if (text.length() > 0) {
			text = text.substring(0, text.length() - 1);
		}
	}

	public void openTextBox() {
		TextBox box;
		try {
			// Capacity is raised to the text length so longer text is not refused; mode must be 0
			// to 3, or the CONSTRAINTS lookup throws.
			box = new TextBox(null, text, Math.max(maxSize, text.length()), CONSTRAINTS[mode]);
		} catch (IllegalArgumentException e) {
			// Text the mode refuses (letters in a number field) is left out of the box.
			box = new TextBox(null, null, maxSize, CONSTRAINTS[mode]);
		}
		box.addCommand(new Command("OK", Command.OK, 1));
		box.addCommand(new Command("Thôi", Command.CANCEL, 2));
		box.setCommandListener(new InputCommandListener(this, box));
		// The TextBox takes the display until its listener hands the text back.
		Display.getDisplay(MainController.midlet).setCurrent(box);
	}

	/**
	 * The clear key (-8, or backspace) erases the last character. A character key is typed into
	 * the field and opens the text box for the rest.
	 */
	public boolean onKey(int key) {
		if (key == -8 || key == 8) {
			deleteChar();
			return true;
		}
		// Printable ASCII only; the character is added before the box opens, so the box starts
		// with it.
		if (key >= 32 && key < 127) {
			setText(text + (char) key);
			openTextBox();
			return true;
		}
		return false;
	}

	/**
	 * Any release opens the box, wherever it lands; InputDialog checks the bounds first.
	 */
	public boolean onPointerReleased(int x, int y) {
		openTextBox();
		return true;
	}

	public void paint(Graphics g) {
		if (enabled) {
			BaseScreen.drawRoundButtonPressed(g, x, y, width, height);
		} else {
			BaseScreen.drawRoundButton(g, x, y, width, height);
		}
		String shown = text;
		// Mode 2 shows one star per character; the stored text stays plain.
		if (mode == 2) {
			StringBuffer stars = new StringBuffer();
			for (int i = 0; i < text.length(); i++) {
				stars.append('*');
			}
			shown = stars.toString();
		}
		// The clip is saved so the narrower text clip can be undone after drawing.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.clipRect(x + GameColors.padding, y, width - (GameColors.padding << 1), height);
		// A text wider than the field shows its end, where typing goes on.
		int textX = x + GameColors.padding;
		int overflow = Fonts.font.stringWidth(shown) - (width - (GameColors.padding << 1));
		if (overflow > 0) {
			// Example: text 150 px wide in a 120 px inner width starts 30 px left, so its end
			// stays visible.
			textX -= overflow;
		}
		// Minus binds tighter than the shift, so this is (height - font height) / 2, centring the
		// text vertically.
		Fonts.font.drawString(g, shown, textX, y + (height - Fonts.font.getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
