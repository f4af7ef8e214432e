/*
 * Square menu widget that draws one frame from a vertical strip of icons, with a centred label.
 * The constructor sizes the square from the large icon width, the label width and, in layout mode
 * 2, the font height. It also sets static centring offsets that all instances share. Enabled items
 * paint a bordered 48-pixel frame, and disabled ones paint a 32-pixel frame from the small strip.
 * The static images icons and smallIcons must be assigned before any instance is built.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class IconMenuItem extends Widget
{
    /**
     * Row index into both icon strips, whose frames are stacked top to bottom.
     */
    private int frameIndex;
    private String label;
    private static byte smallIconOffset = -1;
    private static byte iconOffset = -1;
    public static Image icons;
    public static Image smallIcons;

    public IconMenuItem(int frameIndex, String label, MenuCommand clickAction)
    {
        this.frameIndex = frameIndex;
        this.label = label;
        this.clickAction = clickAction;
        // The width starts as the wider of the large icon and the label text.
        this.width = MathUtil.max(icons.getWidth(), Fonts.font.stringWidth(label));
        // In layout mode 2 the label sits under the icon, so the height adds one font line.
        this.height = icons.getWidth() + (HomeScreen.layoutMode == 2 ? Fonts.font.getHeight() : 0);
        // Both sides then take the larger value, making the widget square; an icon 48 wide with a
        // 16-pixel font gives 64 by 64 in mode 2.
        this.width = MathUtil.max(this.width, this.height);
        this.height = this.width;
        // The offsets are computed once from the first widget's size and shared by all later
        // instances as static values.
        if (smallIconOffset == -1)
        {
            // Centres the 32-pixel icon inside the square; for example width 48 gives (48-32)/2
            // = 8.
            smallIconOffset = (byte)(this.width - smallIcons.getWidth() >> 1);
        }

        if (iconOffset == -1)
        {
            // This offset is applied only to x, so the large icon stays against the top edge.
            iconOffset = (byte)(this.width - icons.getWidth() >> 1);
        }
    }

    public final void paint(Graphics graphics)
    {
        if (this.enabled)
        {
            ImageUtils.drawCachedBorder(graphics, GameColors.colorRed, GameColors.colorDarkRed, this.x, this.y, this.width, this.height, false, GameColors.radius);
            // Frame n of the large strip starts at y = n*48.
            graphics.drawRegion(icons, 0, this.frameIndex * 48, 48, 48, Sprite.TRANS_NONE, this.x + iconOffset, this.y, Graphics.TOP | Graphics.LEFT);
            graphics.setColor(GameColors.colorLightGray);
            // The outline uses width-1 and height-1 because drawRoundRect covers one pixel beyond
            // its given size.
            graphics.drawRoundRect(this.x, this.y, this.width - 1, this.height - 1, GameColors.radius, GameColors.radius);
        }
        else
        {
            // Disabled items draw from the small icon strip of 32-pixel cells; frame n starts at y =
            // n<<5 = n*32.
            graphics.drawRegion(smallIcons, 0, this.frameIndex << 5, 32, 32, Sprite.TRANS_NONE, this.x + smallIconOffset, this.y + smallIconOffset, Graphics.TOP | Graphics.LEFT);
        }

        if (HomeScreen.layoutMode == 2)
        {
            // In mode 2 the label fills the bottom font line, under the icon.
            Fonts.font.drawString(graphics, this.label, this.x + (this.width >> 1), this.y + this.height - Fonts.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
        }
        else
        {
            // In other modes the label is centred vertically; a height of 64 with a 16-pixel font
            // puts it at y+24.
            Fonts.font.drawString(graphics, this.label, this.x + (this.width >> 1), this.y + (this.height - Fonts.font.getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
        }
    }
}
