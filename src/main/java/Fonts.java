import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font: a strip of glyphs, each at its own x offset with its own width, for the characters
 * of charset in the same order. The statics are the fonts the screens draw with.
 */
public final class Fonts {

	// Anchors of the draw calls: y is the top of the text, x its left edge, centre or right edge.

	// Normal text, small print (money, second lines) and bold (titles, highlights, timers).
	public static Fonts font;
	public static Fonts smallFont;
	public static Fonts boldFont;

	// The emoticon picker: the codes it adds to a message, and an optional sheet of square
	// emoticonSize frames side by side; without the sheet the codes themselves are drawn.
	public static String[] emoticons = { ":)", ":(", ":D", ";)", ":P", ":O", ":*", "8)", ":'(", ":@" };
	public static Image emoticonSheet;
	public static int emoticonSize;

	private Image image;
	private int[] offsets;
	private byte[] widths;
	private String charset;

	public Fonts(Image glyphs, int[] offsets, byte[] widths, String charset) {
		this.image = glyphs;
		this.offsets = offsets;
		this.widths = widths;
		this.charset = charset;
	}

	public static void load() {
		ThemeResources themeresources = ThemeResources.open("/game.r", null, null);
		font = themeresources.getFont("font");
		smallFont = themeresources.getFont("small");
		boldFont = themeresources.getFont("bold");
		themeresources.clear();
	}

	/**
	 * The emoticon sheet; a file without it leaves emoticonSheet null.
	 */
	public static void loadEmoticons() {
		ThemeResources themeresources = ThemeResources.open("/icons.r", null, null);
		emoticonSheet = themeresources.getImage("emo");
		if (emoticonSheet != null) {
			// Frames are squares of the strip height; e.g. a 200 x 20 sheet gives ten 20-pixel
			// frames.
			emoticonSize = emoticonSheet.getHeight();
		}
		themeresources.clear();
	}

	/**
	 * A char the font lacks takes the glyph of a space; -1 when there is no space either.
	 */
	private int glyphOf(char c) {
		// An index past the widths array counts as missing too, so charset may be longer than
		// widths.
		int glyph = this.charset.indexOf(c);
		if (glyph < 0 || glyph >= this.widths.length) {
			glyph = this.charset.indexOf(' ');
		}
		return glyph < this.widths.length ? glyph : -1;
	}

	private int charWidth(char c) {
		int glyph = this.glyphOf(c);
		// The & 255 reads the width as unsigned, 0 to 255; e.g. byte -56 means 200.
		return glyph < 0 ? 0 : this.widths[glyph] & 255;
	}

	public final int getHeight() {
		return this.image.getHeight();
	}

	public final int stringWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			width += this.charWidth(text.charAt(i));
		}
		return width;
	}

	/**
	 * Anchors as in Graphics.drawString; BASELINE is taken as the bottom of the strip.
	 */
	public final void drawString(Graphics g, String text, int x, int y, int anchor) {
		if ((anchor & Graphics.HCENTER) != 0) {
			// e.g. text 31 wide shifts left by 15, since >> 1 rounds down.
			x -= this.stringWidth(text) >> 1;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= this.stringWidth(text);
		}
		int height = this.image.getHeight();
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= height >> 1;
		} else if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
			y -= height;
		}
		for (int i = 0; i < text.length(); ++i) {
			int glyph = this.glyphOf(text.charAt(i));
			if (glyph >= 0) {
				int width = this.widths[glyph] & 255;
				// Zero-width glyphs draw nothing, and x does not advance for them.
				if (width > 0) {
					g.drawRegion(this.image, this.offsets[glyph], 0, width, height, Sprite.TRANS_NONE, x, y,
							Graphics.TOP | Graphics.LEFT);
				}
				x += width;
			}
		}
	}

	/**
	 * Breaks at the last space that fits (the space is dropped) and at each '\n'; a word wider
	 * than the width is cut. Always gives at least one line.
	 */
	public final String[] wrap(String text, int width) {
		Vector lines = new Vector();
		int start = 0;
		int space = -1;
		int lineWidth = 0;
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '\n') {
				lines.addElement(text.substring(start, i));
				start = ++i;
				space = -1;
				lineWidth = 0;
				continue;
			}
			lineWidth += this.charWidth(c);
			if (c == ' ') {
				// A space that overflows ends the line there and is dropped, and the next line
				// starts after it.
				if (lineWidth > width) {
					lines.addElement(text.substring(start, i));
					start = i + 1;
					space = -1;
					lineWidth = 0;
				} else {
					space = i;
				}
			} else if (lineWidth > width && i > start) {
				// The char that overflows is measured again on the new line.
				lines.addElement(text.substring(start, space > start ? space : i));
				// With a space inside the line, the break falls there; e.g. "ab cd" overflowing at
				// 'd' gives "ab" and restarts at 'c'.
				start = space > start ? space + 1 : i;
				space = -1;
				// The i > start test keeps at least one char per line, so a glyph wider than width
				// still advances.
				lineWidth = this.stringWidth(text.substring(start, i));
				continue;
			}
			++i;
		}
		// The remainder is always added, so empty text gives one empty line and a trailing '\n'
		// gives an empty last line.
		lines.addElement(text.substring(start));
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}
}
