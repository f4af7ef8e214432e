final class CloseMenuButton extends MenuCommand2 {

   private final RechargeScreen target;


   CloseMenuButton(RechargeScreen screen, String caption) {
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
