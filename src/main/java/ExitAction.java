final class ExitAction extends MenuCommand2 {
   private final GameController2 menu;

   ExitAction(GameController2 menu, String label) {
      super(label);
      this.menu = menu;
   }

   /**
    * Errors from onResize are swallowed so the dialog always closes.
    */
   public final void execute() {
      try {
         this.menu.onResize();
      } catch (Exception ignored) {
      }

      Screen.clearOverlay();
   }
}
