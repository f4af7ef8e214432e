/**
 * Plain holder of three public integer fields: y, x and z.
 */
public final class Coordinate {

    public int y;
    public int x;
    public int z;

    public Coordinate() {
    }
}
