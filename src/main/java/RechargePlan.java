/**
 * Plain holder for one top-up plan; index stays -1 until assigned.
 */
public final class RechargePlan {
   public byte index = -1;
   public String title;
   public String text;
   public String hint;
   public byte kind;

   /**
    * Only kind is set here; title, text and hint start as null.
    */
   public RechargePlan(byte kind) {
      this.kind = kind;
   }
}
