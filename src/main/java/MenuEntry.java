/**
 * Labelled entry whose int code is narrowed to a byte.
 */
public final class MenuEntry {
   public String label;
   public byte code;

   public MenuEntry(int code, String label) {
      this.code = (byte)code;
      this.label = label;
   }
}
