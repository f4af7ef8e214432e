import javax.microedition.lcdui.Graphics;

final class PlayerListItem extends Widget {

	private RecordStorage info;
	private int textOffset = 0;

	public PlayerListItem(PersonalInfoForm form, RecordStorage info, int x, int y, int w, int h) {
		// The requested height h is ignored, so the height is always 40.
		super(x, y, w, 40);
		this.info = info;
	}

	public final void paint(Graphics g) {
		final int left = x + GameColors.padding, top = y;

		if (enabled) {
			ImageUtils.drawBorder(g, GameColors.colorRed, GameColors.colorDarkRed, x, y, width, height, false);
			g.setColor(GameColors.colorLightGray);
			g.drawRoundRect(x, y, width, height, GameColors.radius, GameColors.radius);
		}
		// The image is fetched on every paint and stored back into the record.
		info.image = Icons.getAssetImage(info.id);
		int temp = left;
		if (info.image != null) {
			int dy = (height - info.image.getHeight()) >> 1;
			g.drawImage(info.image, left, top + dy, Graphics.TOP | Graphics.LEFT);
			temp = left + info.image.getWidth() + (GameColors.padding << 1);
		}
		int gap = top + GameColors.padding;
		Fonts.font.drawString(g, info.name, temp, gap, Fonts.anchorLeft);
		gap += Fonts.font.getHeight();
		String sss = String.valueOf(info.version);
		Fonts.font.drawString(g, sss, x + width - Fonts.font.stringWidth(sss) - (3 * GameColors.padding), top + GameColors.padding, Fonts.anchorLeft);

		int dx = temp;
		int dy = gap;
		int clipW = width - (GameColors.padding << 2) - (info.image != null ? info.image.getWidth() : 0);
		int x3 = g.getClipX(), y3 = g.getClipY(), w3 = g.getClipWidth(), h3 = g.getClipHeight();
		// The clip limits the text line to one smallFont height. The previous clip is restored at
		// the end.
		g.clipRect(dx, dy, clipW, Fonts.smallFont.getHeight() + 1);
		if (info.text != null) {
			if (enabled == true) {
				String output = info.text;
				int nameWidth = Fonts.smallFont.stringWidth(info.text);
				if (nameWidth >= clipW) {
					output = output.substring(textOffset);
					// While focused, text wider than the clip scrolls one character every fourth
					// frame and wraps before the last character.
					if ((Screen.frameCount % 4) == 0) {
						textOffset++;
						if (textOffset >= info.text.length() - 1) {
							textOffset = 0;
						}
					}
				}
				Fonts.smallFont.drawString(g, output, temp, gap, Fonts.anchorLeft);
			} else {
				Fonts.smallFont.drawString(g, info.text, temp, gap, Fonts.anchorLeft);
			}
		}
		g.setClip(x3, y3, w3, h3);
	}
}
