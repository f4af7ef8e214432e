final class CloseMenuButton extends MenuCommand2 {

   private final RechargeScreen target;


   CloseMenuButton(RechargeScreen screen, String caption) {
      super(caption);
      this.target = screen;
   }

   /**
    * Closing clears the recharge screen's current sub-screen by setting it to null.
    */
   public final void execute() {
      this.target.setScreen((BaseScreen)null);
   }
}
