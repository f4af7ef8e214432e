/**
 * Mutable rectangle: a top-left position in public x and y, plus a Size that holds the width and
 * height. The no-argument constructor creates a default Size.
 */
public final class ScreenRect {

    public int x;
    public int y;
    public Size size;

    public ScreenRect() {
        this.size = new Size();
    }

    public ScreenRect(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.size = new Size(width, height);
    }

    public final int getWidth() {
        return this.size.width;
    }

    public final int getHeight() {
        return this.size.height;
    }
}
