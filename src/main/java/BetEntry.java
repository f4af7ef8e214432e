/**
 * Plain data record with public fields and no behaviour.
 */
public final class BetEntry {

    public String label;
    public byte type;
    public int value;
    public int count;
    public int row;
    public int col;
    public short flags;
}
