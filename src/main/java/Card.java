import javax.microedition.lcdui.Graphics;

/**
 * One playing card. value is the card code, rank value / 4 and suit value % 4, or -1 for an empty
 * or face-down card. x, y is the centre of the card on screen: a big card is 55 x 73, a small one
 * 26 x 32.
 */
public final class Card {
	public byte value;
	public int rank;
	// Phỏm meld group of the card, 0 when it is in no meld.
	public byte group;
	public int x, y;
	public boolean selected;
	// Phỏm counts ranks from the ace (rank 0 = A); Tiến Lên from the 3 (rank 12 = 2).
	private boolean aceLow;

	public Card(byte value) {
		this(value, false);
	}

	public Card(byte value, boolean aceLow) {
		this.value = value;
		// Rank and suit both come from value: 51 gives rank 12 and suit 3, and -1 gives rank 0.
		this.rank = value / 4;
		this.aceLow = aceLow;
	}

	public final void toggle() {
		this.selected = !this.selected;
	}

	public final void select() {
		this.selected = true;
	}

	public final void paintBig(Graphics g) {
		this.paintBig(g, 55, false);
	}

	public final void paintBig(Graphics g, boolean focused) {
		this.paintBig(g, 55, focused);
	}

	public final void paintBig(Graphics g, int visibleWidth) {
		this.paintBig(g, visibleWidth, false);
	}

	/**
	 * Only the left visibleWidth pixels are drawn, for a card that the next one overlaps.
	 */
	public final void paintBig(Graphics g, int visibleWidth, boolean focused) {
		this.paint(g, 55, 73, visibleWidth, focused, 12);
	}

	public final void paintSmall(Graphics g) {
		this.paintSmall(g, false);
	}

	public final void paintSmall(Graphics g, boolean focused) {
		this.paint(g, 26, 32, 26, focused, 13);
	}

	/**
	 * Face cardImages[face] (12 big, 13 its small copy) or cardBack, the rank glyph
	 * suitImages[black 0 / red 1][glyph] at (2, 2) and the suit mark cardImages[suit] at (2, 12),
	 * glyphs in Tiến Lên order 3 .. A, 2. A selected card is drawn 10 px higher.
	 */
	private void paint(Graphics g, int width, int height, int visibleWidth, boolean focused, int face) {
		// The shift halves the size, so a big card at x 100 starts at left 73.
		int left = this.x - (width >> 1);
		int top = this.y - (height >> 1);
		if (this.selected) {
			top -= 10;
		}

		// The current clip is saved because clipRect only narrows it. It is restored at the end.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipWidth = g.getClipWidth();
		int clipHeight = g.getClipHeight();
		g.clipRect(left, top, visibleWidth, height);
		if (this.value == -1) {
			g.drawImage(ImageResources.cardBack, left, top, Graphics.TOP | Graphics.LEFT);
		} else {
			int suit = this.value % 4;
			// Maps Phỏm ranks onto the Tiến Lên glyph order: ace rank 0 gives glyph 11, rank 1
			// gives 12, and rank 2 gives 0.
			int glyph = this.aceLow ? (this.rank + 11) % 13 : this.rank;
			g.drawImage(ImageResources.cardImages[face], left, top, Graphics.TOP | Graphics.LEFT);
			// suit >> 1 is 0 for suits 0 and 1, and 1 for suits 2 and 3.
			g.drawImage(ImageResources.suitImages[suit >> 1][glyph], left + 2, top + 2, Graphics.TOP | Graphics.LEFT);
			g.drawImage(ImageResources.cardImages[suit], left + 2, top + 12, Graphics.TOP | Graphics.LEFT);
		}

		if (focused) {
			g.setColor(GameColors.colorRed);
			// The width - 1 and height - 1 keep the border inside the card box.
			g.drawRect(left, top, width - 1, height - 1);
		}

		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
