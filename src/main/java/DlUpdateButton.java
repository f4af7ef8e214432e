/**
 * Menu command that runs the recharge screen's selected entry.
 */
final class DlUpdateButton extends MenuCommand2 {

   private final RechargeScreen target;


   DlUpdateButton(RechargeScreen screen, String caption) {
      super(caption);
      this.target = screen;
   }

   public final void execute() {
      this.target.executeSelected();
   }
}
