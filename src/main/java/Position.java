/**
 * A point on screen and the anchor to draw at it.
 */
public final class Position {
    public int x;
    public int y;
    public int anchor;

    /**
     * Leaves x, y and anchor at 0 until they are set.
     */
    public Position() {
    }

    public Position(int x, int y, int anchor) {
        this.x = x;
        this.y = y;
        this.anchor = anchor;
    }
}
