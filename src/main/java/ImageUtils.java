/*
 * Image helpers for a MIDP screen: nearest-neighbour scaling, gradient borders and shaded ellipse
 * fills, reflections, recoloring and translucent circles. drawCachedBorder and drawCachedFill
 * render into an offscreen image on first use, keep it in a static Hashtable keyed by their
 * drawing parameters, and redraw the stored image on later calls with the same parameters.
 * drawGradientBorder and drawShadedArc do the actual painting, both picking colors through
 * setShadeColor and interpolateChannel. The caches are shared static state that grows until
 * clearCaches drops both tables, and the two flags switch between the cached path and direct
 * painting.
 */
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Util class
 *
 * Processes images and draws with cache feature.
 */
public final class ImageUtils {

    /**
     * Internal use only
     */
    private static boolean useBorderCache = true;
    public static boolean useFillCache = true;
    /**
     * Both caches map an int[6] of fromColor, toColor, radius, width, height and shape to an
     * image; each is created on its first miss and is null before that and after clearCaches.
     */
    private static Hashtable borderCache;
    private static Hashtable fillCache;

    /**
     * Nearest-neighbour scale in 16.16 fixed point: unitX and unitY are source pixels per
     * destination pixel, and sampling starts half a unit in so each pick takes the centre of its
     * span. Example: scaling 4 wide to 2 wide gives unitX 2<<16 and offsetX 1<<16, so the
     * destination columns read source columns 1 and 3. An unchanged size returns the source object
     * itself.
     */
    public static Image scaleImage(Image source, int newWidth, int newHeight) {
        int oldWidth = source.getWidth();
        int oldHeight = source.getHeight();
        if (oldWidth == newWidth && oldHeight == newHeight) {
            return source;
        }

        int i;
        int[] values = new int[oldWidth], dest = new int[newWidth * newHeight];
        int unitX = ((oldWidth << 16) / newWidth),
                unitY = ((oldHeight << 16) / newHeight);
        int offsetX = (unitX >> 1);
        int offsetY = (unitY >> 1);

        int x, y;
        for (y = 0; y < newHeight; y++) {
            // Reads one whole source row per destination row; the row is the integer part of
            // offsetY.
            source.getRGB(values, 0, oldWidth, 0, (offsetY >> 16), oldWidth, 1);
            for (x = 0; x < newWidth; x++) {
                i = (x + (y * newWidth));
                if (i >= 0 && i < dest.length && offsetX >> 16 < values.length) {
                    dest[i] = values[offsetX >> 16];
                }
                offsetX += unitX;
            }
            offsetY += unitY;
            // offsetX goes back to its half-unit start so the next row samples the same columns.
            offsetX = (unitX >> 1);
        }

        // The alpha flag is true because getRGB returned ARGB, so source transparency carries
        // over.
        return Image.createRGBImage(dest, newWidth, newHeight, true);
    }

    public static void drawCachedBorder(Graphics g, int fromColor, int toColor,
            int x, int y, int width, int height, boolean curvedEdge, int edgeRadius) {
        Image image;

        if (useBorderCache) {
            // curvedEdge goes into the key's shape slot as 0 or 1, so the same size and colors are
            // cached separately for the two styles.
            if ((image = findCachedImage(borderCache, fromColor, toColor, edgeRadius, width, height,
                    curvedEdge ? 0 : 1)) == null) {
                // The border is painted at 0,0 in a new mutable image, which MIDP fills white, and
                // that image is then drawn at x,y.
                image = Image.createImage(width, height);
                drawGradientBorder(image.getGraphics(), fromColor, toColor, 0, 0, width, height,
                        curvedEdge, edgeRadius);

                // With a radius, every opaque white pixel, including the unpainted corners beside
                // the inset rows, becomes fully transparent so those corners show what lies
                // underneath.
                if (edgeRadius > 0) {
                    int[] srcArray = new int[width * height];
                    image.getRGB(srcArray, 0, width, 0, 0, width, height);
                    for (int i = 0; i < srcArray.length; i++) {
                        if (srcArray[i] == -1) {
                            srcArray[i] &= 0x00FFFFFF;
                        }
                    }
                    image = Image.createRGBImage(srcArray, width, height, true);
                }


                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);


                if (borderCache == null) {
                    borderCache = new Hashtable();
                }
                cacheImage(image, borderCache, fromColor, toColor, edgeRadius, width, height,
                        curvedEdge ? 0 : 1);
            } else {
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            // Without caching, the gradient is painted straight onto g at x,y on every call.
            drawGradientBorder(g, fromColor, toColor, x, y, width, height, curvedEdge, edgeRadius);
        }
    }

    public static void drawBorder(Graphics g, int fromColor, int toColor, int x, int y,
            int width, int height, boolean curvedEdge) {
        // Delegates with curvedEdge false and radius 0, so the result is the top-to-bottom
        // gradient with square corners whatever curvedEdge is passed.
        drawCachedBorder(g, fromColor, toColor, x, y, width, height, false, 0);
    }

    /**
     * x and y are not used; the filled image is always drawn at the origin.
     */
    public static void drawCachedFill(Graphics g, int baseColor, int darkColor,
            int x, int y, int imgWidth, int imgHeight, int arcX, int arcY, int width,
            int height) {
        if (useFillCache) {
            Image image;
            // The cache key holds the image size and the arc position in its radius and shape
            // slots, as 16-bit halves, next to the arc size.
            if ((image = findCachedImage(fillCache, baseColor, darkColor, imgWidth << 16 | imgHeight, width, height,
                    arcX << 16 | arcY & 0xFFFF)) == null) {
                // The image is filled with darkColor and the shaded ellipse is drawn at arcX, arcY
                // inside it before the whole image goes to the origin.
                image = Image.createImage(imgWidth, imgHeight);
                Graphics imgG = image.getGraphics();
                imgG.setColor(darkColor);
                imgG.fillRect(0, 0, imgWidth, imgHeight);
                drawShadedArc(imgG, baseColor, darkColor, arcX, arcY, width, height);
                g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);

                if (fillCache == null) {
                    fillCache = new Hashtable();
                }
                cacheImage(image, fillCache, baseColor, darkColor, imgWidth << 16 | imgHeight, width, height,
                        arcX << 16 | arcY & 0xFFFF);
            } else {
                g.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
        } else {
            // Uncached, the same fill and ellipse are drawn straight onto g at the origin.
            g.setColor(darkColor);
            g.fillRect(0, 0, imgWidth, imgHeight);
            drawShadedArc(g, baseColor, darkColor, arcX, arcY, width, height);
        }
    }

    public static void drawGradientBorder(Graphics g, int fromColor, int toColor, int x, int y,
            int width, int height, boolean curvedEdge, int edgeRadius) {
        int sr = (fromColor >> 16) & 0xFF;
        int sg = (fromColor >> 8) & 0xFF;
        int sb = (fromColor) & 0xFF;
        int er = (toColor >> 16) & 0xFF;
        int eg = (toColor >> 8) & 0xFF;
        int eb = (toColor) & 0xFF;

        int i;
        // With curvedEdge the gradient runs left to right as one vertical line per column;
        // otherwise it runs top to bottom as horizontal lines. The loop bound is also the shade
        // range, so setShadeColor never sees a zero range from here.
        if (curvedEdge) {
            for (i = 0; i < width; i++) {
                setShadeColor(g, sr, sg, sb, er, eg, eb, width, i);
                g.drawLine(x + i, y, x + i, y + height);
            }
        } else {
            for (i = 0; i < height; i++) {
                setShadeColor(g, sr, sg, sb, er, eg, eb, height, i);
                if (i < edgeRadius) {
                    // Top rows are inset edgeRadius - i - 1 on each side: with edgeRadius 3, row 0
                    // is inset 2 and row 2 spans the full width.
                    g.drawLine(x + edgeRadius - i - 1, y + i, x + width - edgeRadius + i + 1,
                            y + i);
                } else if (i > height - edgeRadius) {
                    // Bottom rows mirror the top: with height 10 and edgeRadius 3, rows 8 and 9
                    // are inset 1 and 2, while row 7 is still full width.
                    g.drawLine(x + (edgeRadius - height + i), y + i,
                            x + width - (edgeRadius - height + i), y + i);
                } else {
                    g.drawLine(x, y + i, x + width, y + i);
                }
            }
        }
    }

    /**
     * Fills shrinking ellipses shaded from fromColor towards toColor.
     */
    private static void drawShadedArc(Graphics g, int fromColor, int toColor, int x,
            int y, int width, int height) {
        int sr = (fromColor >> 16) & 0xFF;
        int sg = (fromColor >> 8) & 0xFF;
        int sb = (fromColor) & 0xFF;
        int er = (toColor >> 16) & 0xFF;
        int eg = (toColor >> 8) & 0xFF;
        int eb = (toColor) & 0xFF;

        int topHeight = height;
        // Each pass draws an ellipse one pixel further in on every side. The shade step is the
        // current height over the starting height, so the outer ellipse gets toColor and inner
        // ones move toward fromColor; height 10 draws heights 10, 8, 6, 4 and 2 at 100, 80, 60, 40
        // and 20 percent. The loop only runs while height is positive, so topHeight is never zero
        // when it is used as a divisor.
        while (width > 0 && height > 0) {
            setShadeColor(g, sr, sg, sb, er, eg, eb, topHeight, height);
            g.fillArc(x, y, width, height, 0, 360);
            x++;
            y++;
            width -= 2;
            height -= 2;
        }
    }

    /**
     * Given two colors, color 1 and color 2 and a number of shades `range` to split
     * them over, works out the correct color for shade `i`.
     *
     * @param sr color 1 red
     * @param er color 2 red
     * @param range number of steps from start color to end color
     * @param i current step
     */
    private static void setShadeColor(Graphics g, int sr, int sg, int sb, int er, int eg,
            int eb, int range, int i) {
        // Each channel is shifted and masked into its own byte, so the color given to setColor
        // carries no alpha bits.
        g.setColor((
                interpolateChannel(sr, er, range, i) << 16 & 0x00FF0000)
                | (interpolateChannel(sg, eg, range, i) << 8 & 0x0000FF00)
                | (interpolateChannel(sb, eb, range, i) & 0xFF));
    }

    /**
     * Interpolates one color channel from sc towards ec at step i of range.
     */
    private static int interpolateChannel(int sc, int ec, int range, int i) {
        if (sc == ec) {
            return sc;
        }
        // Integer percent of the way from sc to ec, truncated twice; for example sc 255, ec 0,
        // range 10 and i 3 give percent 30, delta 76 and the result 179.
        int percent = (i * 100) / range;
        int colorDelta = (MathUtil.abs(sc - ec) * percent) / 100;
        if (sc > ec) {
            return sc - colorDelta;
        }
        return sc + colorDelta;
    }

    private static void cacheImage(Image image, Hashtable cache, int fromColor, int toColor,
            int radius, int width, int height, int shape) {
        // A fresh array becomes the key, and arrays compare by identity in a Hashtable, which is
        // why lookups scan the entries instead of calling get.
        cache.put(new int[]{fromColor, toColor, radius, width, height, shape}, image);
    }

    private static Image findCachedImage(Hashtable cache, int fromColor, int toColor, int radius,
            int width, int height, int shape) {
        if (cache != null) {
            // Linear scan comparing all six fields, so each lookup costs time in proportion to the
            // number of cached images.
            Enumeration e = cache.keys();
            while (e.hasMoreElements()) {
                int[] key = (int[]) e.nextElement();
                Image image = (Image) cache.get(key);
                if ((key[0] == fromColor) &&
                        (key[1] == toColor) &&
                        (key[2] == radius) &&
                        (key[3] == width) &&
                        (key[4] == height) &&
                        (key[5] == shape)) {
                    return image;
                }
            }
        }
        return null;
    }

    /**
     * Returns a copy of img with a fading reflection of reflectionSize rows below it.
     */
    public static Image addReflection(Image img, int spacing, int reflectionSize) {
        int width = img.getWidth();
        int height = img.getHeight();

        Image canvas = Image.createImage(width, height + reflectionSize);
        Graphics g = canvas.getGraphics();
        g.setColor(0x0);
        g.fillRect(0, 0, width, height + reflectionSize);

        g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);

        int[] buff = new int[width];
        int line;
        int alpha, a, val;
        for (int i = 0; i < reflectionSize; i++) {
            // Source rows are taken from the bottom up and spread over the whole image: height 20
            // with reflectionSize 10 reads rows 19, 17 and so on down to 1.
            line = height - 1 - (i * height / reflectionSize);
            if (line != -1) {
                img.getRGB(buff, 0, width, 0, line, width, 1);
            }
            // Alpha falls linearly from 255 at the first reflected row toward 0 at the last.
            alpha = 255 - (i * 255 / reflectionSize);
            for (int x = 0; x < width; x++) {
                // The signed shift gives -1 for a fully opaque pixel, so alpha & a keeps alpha and
                // the stored alpha becomes alpha*alpha/255, for example 128 gives 64; a fully
                // transparent pixel gives 0.
                a = buff[x] >> 24;
                val = (alpha & a) * alpha / 255;
                val <<= 24;
                buff[x] &= 0x00FFFFFF;
                buff[x] |= val;
            }
            // Drawn with alpha processing over the black fill, so the faded rows darken toward
            // black.
            g.drawRGB(buff, 0, width, 0, height + i, width, 1, true);
        }
        return canvas;
    }

    /**
     * Recolors every visible pixel of an image with newColor. Pixels that stay
     * black over black and white over white are made fully transparent first.
     */
    public static Image recolorImage(Image img, int newColor) {
        int width = img.getWidth(), height = img.getHeight();
        int w = img.getWidth(),
                h = img.getHeight();
        int[] rgbBlack = new int[w * h], rgbWhite = new int[w * h];
        Image composite = Image.createImage(w, h);
        Graphics g = composite.getGraphics();
        g.setColor(0x0);
        g.fillRect(0, 0, w, h);
        // Drawing img once over black and once over white shows which pixels let the background
        // through.
        g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
        composite.getRGB(rgbBlack, 0, w, 0, 0, w, h);
        g.setColor(0x00FFFFFF);
        g.fillRect(0, 0, w, h);
        g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
        composite.getRGB(rgbWhite, 0, w, 0, 0, w, h);

        int[] pixels = new int[w * h];
        img.getRGB(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            // A pixel that reads pure black on black and pure white on white lets the background
            // show through, so it is cleared to fully transparent.
            if ((rgbBlack[i] & 0x00FFFFFF) == 0x0 && (rgbWhite[i] & 0x00FFFFFF) == 0x00FFFFFF) {
                pixels[i] = 0x0;
            }
        }
        for (int i = pixels.length; --i >= 0;) {
            // The unsigned shift reads the alpha byte; any nonzero alpha is replaced by newColor
            // as given, including newColor's own alpha bits.
            if (pixels[i] >>> 24 > 0) {
                pixels[i] = newColor;
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    public static Image createCircleImage(int width, int height, int arcColor, int arcSize) {
        Image base = Image.createImage(width, height);
        Graphics g = base.getGraphics();
        g.setColor(arcColor);
        // The filled ellipse spans the whole width by height box.
        g.fillArc(0, 0, width, height, 0, 360);

        int[] buffer = new int[width * height];
        base.getRGB(buffer, 0, width, 0, 0, width, height);

        for (int i = 0; i < buffer.length; i++) {
            // Opaque white, the unpainted background of the new mutable image, becomes fully
            // transparent.
            if (buffer[i] == -1) {
                buffer[i] &= 0x00FFFFFF;
            }
        }

        int rgb;
        for (int i = 0; i < buffer.length; i++) {
            rgb = buffer[i];

            // Every pixel that is still fully opaque keeps its RGB but gets alpha 50 out of 255.
            if (rgb >>> 24 == 255) {
                rgb &= 0x00FFFFFF;
                rgb |= (50 << 24);
                buffer[i] = rgb;
            }
        }
        return Image.createRGBImage(buffer, width, height, true);
    }

    /**
     * Clear internal Hashtable's
     */
    public static void clearCaches() {
        // Nulling the tables makes the next cached draw recreate them and render each image again.
        if (borderCache != null) {
            borderCache.clear();
            borderCache = null;
        }
        if (fillCache != null) {
            fillCache.clear();
            fillCache = null;
        }
    }
}
