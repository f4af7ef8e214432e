/*
 * Draws one 40-pixel list row for a RecordStorage entry. When enabled, it gets a red border with a
 * light-gray rounded outline. The row shows an optional icon, the name, and the version aligned
 * right. Below them sits one clipped small-font text line that scrolls like a marquee while
 * enabled and too wide.
 */
import javax.microedition.lcdui.Graphics;

final class AssetListItem extends Widget {

	private RecordStorage info;
	private int textOffset = 0;

	public AssetListItem(PersonalInfoForm form, RecordStorage info, int x, int y, int w, int h) {
		// The row height is fixed at 40 pixels, and every vertical position below is measured
		// inside it.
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
		// The image is looked up by id on every paint and cached in info, so the icon and text
		// offset track the current id.
		info.image = Icons.getAssetImage(info.id);
		int textX = left;
		if (info.image != null) {
			// Centres the icon vertically: a 24-pixel icon in the 40-pixel row gives dy = 8.
			int dy = (height - info.image.getHeight()) >> 1;
			g.drawImage(info.image, left, top + dy, Graphics.TOP | Graphics.LEFT);
			textX = left + info.image.getWidth() + (GameColors.padding << 1);
		}
		int textY = top + GameColors.padding;
		Fonts.font.drawString(g, info.name, textX, textY, Graphics.TOP | Graphics.LEFT);
		textY += Fonts.font.getHeight();
		String versionText = String.valueOf(info.version);
		Fonts.font.drawString(g, versionText, x + width - Fonts.font.stringWidth(versionText) - (3 * GameColors.padding), top + GameColors.padding, Graphics.TOP | Graphics.LEFT);

		// The clip width is the row width minus four paddings and the icon width, if there is an
		// icon.
		int clipW = width - (GameColors.padding << 2) - (info.image != null ? info.image.getWidth() : 0);
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		// The clip limits the text line to one smallFont height. The previous clip is restored at
		// the end.
		g.clipRect(textX, textY, clipW, Fonts.smallFont.getHeight() + 1);
		if (info.text != null) {
			if (enabled) {
				String output = info.text;
				int textWidth = Fonts.smallFont.stringWidth(info.text);
				// Marquee: drawing starts at textOffset, which advances one character every fourth
				// frame and wraps to 0 before the last character, so a 10-character text cycles
				// through offsets 0 to 8.
				if (textWidth >= clipW) {
					output = output.substring(textOffset);
					if ((Screen.frameCount % 4) == 0) {
						textOffset++;
						if (textOffset >= info.text.length() - 1) {
							textOffset = 0;
						}
					}
				}
				Fonts.smallFont.drawString(g, output, textX, textY, Graphics.TOP | Graphics.LEFT);
			} else {
				Fonts.smallFont.drawString(g, info.text, textX, textY, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}
}
