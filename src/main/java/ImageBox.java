/*
 * Shows either an image or a text label in a box padded on each side. When enabled, it adds a red
 * border and a light gray rounded outline.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageBox extends ScrollingLabel
{
    public Image image;

    public ImageBox(int x0, int y0, Image image)
    {
        // The image variant passes empty label text, so painting relies on the image field
        // assigned just below.
        this(x0, y0, image.getWidth(), image.getHeight(), "");
        this.image = image;
    }

    public ImageBox(int x0, int y0, String text)
    {
        this(x0, y0, Fonts.font.stringWidth(text), Fonts.font.getHeight(), text);
    }


    private ImageBox(int x0, int y0, int width, int height, String text)
    {
        // Padding is added twice, once per side, so content 40 wide with padding 3 gives a box 46
        // wide.
        super(text, Fonts.font, Fonts.font, x0, y0, width + (GameColors.padding << 1), height + (GameColors.padding << 1));
    }


    public final void paint(Graphics g)
    {
        if (enabled)
        {
            ImageUtils.drawBorder(g, GameColors.colorRed, GameColors.colorDarkRed, x, y, width, height, false);
            g.setColor(GameColors.colorLightGray);
            g.drawRoundRect(x, y, width, height, GameColors.radius, GameColors.radius);
        }

        // Without an image the parent paints the label text; an image is offset by the padding so
        // it sits inside the border.
        if (image == null)
            super.paint(g);
        else
            g.drawImage(image, x + GameColors.padding, y + GameColors.padding, Graphics.TOP | Graphics.LEFT);
    }
}
