/**
 * Plain holder for one menu entry; index stays -1 until assigned.
 */
public final class MenuEntry2 {
   public byte index = -1;
   public String title;
   public String text;
   public String hint;
   public byte kind;

   public MenuEntry2(byte kind) {
      this.kind = kind;
   }
}
