/*
 * Draws one square board cell at grid coordinates in three styles: a filled tile in its color, a
 * plain outline, and a frame. Each style is painted once into an off-screen image held in a static
 * cache that every cell shares. A draw call checks the cache, builds the image on a miss, then
 * copies it to the target Graphics. Cells at row zero or above it are skipped.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BlockCell {
    private int colorIndex;
    public int column, row;
    /**
     * Eight color pairs: the first entry fills the tile, and the second feeds the gradient border
     * and the right and bottom edge lines.
     */
    private static int[][] colors = new int[][]{{15790080, 11316262}, {61680, 43176}, {10486000, 8393132}, {40960, 24576}, {240, 2500268}, {15728640, 11281958}, {61440, 2534438}, {10066329, 5592405}};
    private static Image[] cache;
    private static Image[] frameCache;
    private static Image outlineImage;

    public BlockCell(int colorIndex, int column, int row) {
       // Wrapping keeps any non-negative index within the eight pairs, so 10 becomes 2.
       this.colorIndex = colorIndex % colors.length;
       this.column = column;
       this.row = row;
    }

    public final void setPosition(int col, int row) {
       this.column = col;
       this.row = row;
    }

    public final void drawFilled(Graphics g, int size) {
       if (this.row > 0) {
          // The cached image takes the size given on the first call for this color, and later
          // calls with another size reuse it unchanged.
          if (cache[this.colorIndex] == null) {
             cache[this.colorIndex] = Image.createImage(size, size);
             Graphics gr = cache[this.colorIndex].getGraphics();
             gr.setColor(colors[this.colorIndex][0]);
             gr.fillRect(0, 0, size, size);
             ImageUtils.drawGradientBorder(gr, colors[this.colorIndex][0], colors[this.colorIndex][1], 2, 2, size - 4, size - 4, true, 0);
             gr.setColor(15658734);
             gr.drawLine(0, 0, 0, size - 2);
             gr.drawLine(0, 0, size - 2, 0);
             gr.setColor(colors[this.colorIndex][1]);
             gr.drawLine(size - 1, 1, size - 1, size - 1);
             gr.drawLine(1, size - 1, size - 1, size - 1);
          }

          // The row is shifted up by one, so column 3, row 2 at size 10 draws at x 30, y 10.
          g.drawImage(cache[this.colorIndex], this.column * size, (this.row - 1) * size, Graphics.TOP | Graphics.LEFT);
       }
    }

    public final void drawOutline(Graphics g, int size) {
       if (this.row > 0) {
          // One outline image serves every cell, whatever its color.
          if (outlineImage == null) {
             outlineImage = Image.createImage(size, size);
             Graphics gr = outlineImage.getGraphics();
             gr.setColor(0);
             gr.fillRect(0, 0, size, size);
             gr.setColor(3158835);
             gr.drawRect(0, 0, size, size);
          }

          g.drawImage(outlineImage, this.column * size, (this.row - 1) * size, Graphics.TOP | Graphics.LEFT);
       }
    }

    public final void drawFrame(Graphics g, int size) {
       if (this.row > 0) {
          // Each color slot gets its own frame image, although the drawing here uses fixed colors
          // only.
          if (frameCache[this.colorIndex] == null) {
             frameCache[this.colorIndex] = Image.createImage(size, size);
             Graphics gr = frameCache[this.colorIndex].getGraphics();
             gr.setColor(0);
             gr.fillRect(0, 0, size, size);
             gr.setColor(7356737);
             gr.drawRect(2, 2, size - 4, size - 4);
             gr.drawRect(4, 4, size - 8, size - 8);
          }

          g.drawImage(frameCache[this.colorIndex], this.column * size, (this.row - 1) * size, Graphics.TOP | Graphics.LEFT);
       }
    }

    public final BlockCell copy() {
       return new BlockCell(this.colorIndex, this.column, this.row);
    }

    static {
       // These run after colors is assigned, so each cache gets one slot per color pair.
       cache = new Image[colors.length];
       frameCache = new Image[colors.length];
    }
 }
