import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayerSlotItem extends Widget
{
    private int frameIndex;
    private String label;
    private static byte padding = -1;
    private static byte padding2 = -1;
    public static Image icons;
    public static Image avatarImage;

    public PlayerSlotItem(int frameIndex, String label, MenuCommand clickAction)
    {
        this.frameIndex = frameIndex;
        this.label = label;
        this.clickAction = clickAction;
        this.width = MathUtil.max(icons.getWidth(), Fonts.font.stringWidth(label));
        // Label height is added only in layout mode 2, where the label sits under the icon.
        this.height = icons.getWidth() + (HomeScreen.layoutMode == 2 ? Fonts.font.getHeight() : 0);
        // The widget is forced square, using the larger of width and height.
        this.width = MathUtil.max(this.width, this.height);
        this.height = this.width;
        // Padding is computed once from the first widget's size and shared by all later instances
        // as a static value.
        if (padding == -1)
        {
            // Centres the 32-pixel avatar inside the square; for example width 48 gives (48-32)/2
            // = 8.
            padding = (byte)(this.width - avatarImage.getWidth() >> 1);
        }

        if (padding2 == -1)
        {
            padding2 = (byte)(this.width - icons.getWidth() >> 1);
        }
    }

    public final void paint(Graphics graphics)
    {
        if (this.enabled)
        {
            ImageUtils.drawCachedBorder(graphics, GameColors.colorRed, GameColors.colorDarkRed, this.x, this.y, this.width, this.height, false, GameColors.radius);
            // Frames are 48-pixel cells stacked vertically, so frame n starts at y = n*48.
            graphics.drawRegion(icons, 0, this.frameIndex * 48, 48, 48, Sprite.TRANS_NONE, this.x + padding2, this.y, Screen.itemHeight);
            graphics.setColor(GameColors.colorLightGray);
            graphics.drawRoundRect(this.x, this.y, this.width - 1, this.height - 1, GameColors.radius, GameColors.radius);
        }
        else
        {
            // Disabled items draw from the avatar strip of 32-pixel cells; frame n starts at y =
            // n<<5 = n*32.
            graphics.drawRegion(avatarImage, 0, this.frameIndex << 5, 32, 32, Sprite.TRANS_NONE, this.x + padding, this.y + padding, Screen.itemHeight);
        }

        if (HomeScreen.layoutMode == 2)
        {
            Fonts.font.drawString(graphics, this.label, this.x + (this.width >> 1), this.y + this.height - Fonts.font.getHeight(), Fonts.anchorCenter);
        }
        else
        {
            // Outside mode 2 the label is centred vertically over the icon.
            Fonts.font.drawString(graphics, this.label, this.x + (this.width >> 1), this.y + (this.height - Fonts.font.getHeight() >> 1), Fonts.anchorCenter);
        }
    }
}
