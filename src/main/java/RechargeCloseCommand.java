final class RechargeCloseCommand extends MenuCommand2 {

   private final RechargeScreen target;


   RechargeCloseCommand(RechargeScreen screen, String caption) {
      super(caption);
      this.target = screen;
   }

   /**
    * Closing goes back from the recharge screen to the previous one.
    */
   public final void execute() {
      this.target.goBack(null);
   }
}
