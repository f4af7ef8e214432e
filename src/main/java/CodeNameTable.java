/*
 * Static registry of code-name pairs; nameOf scans from the newest entry, so a later duplicate
 * code wins.
 */
import java.util.Vector;

public final class CodeNameTable {
    public byte code;
    public String name;
    public static Vector registry = new Vector();

    public static String nameOf(byte code) {
        int i = registry.size();
        while (--i >= 0) {
            if (((CodeNameTable) registry.elementAt(i)).code == code) {
                return ((CodeNameTable) registry.elementAt(i)).name;
            }
        }
        // An unregistered code falls back to its decimal text.
        return String.valueOf(code);
    }
}
