final class RechargeCloseCommand extends MenuCommand {

   private final RechargeScreen target;


   RechargeCloseCommand(RechargeScreen screen, String caption) {
      super(caption);
      this.target = screen;
   }

   /**
    * Closing goes back from the recharge screen to the previous one.
    */
   public final void execute() {
      // Passes null to goBack; nothing is sent before leaving.
      this.target.goBack(null);
   }
}
