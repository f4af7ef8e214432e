import java.util.Vector;

/**
 * Maps byte codes to display names through a shared static registry.
 */
public final class CodeNameTable {
    public byte code;
    public String name;
    public static Vector registry = new Vector();

    public static String nameOf(byte b) {
        int size = registry.size();
        // Scans from the end, so when a code is registered twice the later entry wins.
        while (--size >= 0) {
            if (((CodeNameTable) registry.elementAt(size)).code == b) {
                return ((CodeNameTable) registry.elementAt(size)).name;
            }
        }
        // An unknown code falls back to its decimal text, so the result is never null.
        return String.valueOf(b);
    }
}
