/**
 * Mutable width and height pair with value equality: equals matches only another Size with both
 * fields equal, and hashCode mixes the same two fields, so width 2 and height 3 give (213 + 2) *
 * 71 + 3 = 15268. toString renders both fields on one line.
 */
public final class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final String toString() {
        return new StringBuffer().append("width = ").append(width).append(
            " ").append("height = ")
            .append(height).toString();
    }

    public final int hashCode() {
        int result = 213 + width;
        result = result * 71 + height;
        return result;
    }

    public final boolean equals(Object object) {
        if (object instanceof Size) {
            if (((Size) object).width == width
                && ((Size) object).height == height) {
                return true;
            }
            return false;
        }
        return false;
    }
}
