final class CaroZoomOkCommand extends MenuCommand {
   /**
    * Unlike cancel, this leaves savedCellSize unused, so the new size stays.
    */
   private final CaroScreen screen;

   CaroZoomOkCommand(CaroScreen menu, String label) {
      super(label);
      this.screen = menu;
   }

   /**
    * Errors from applyZoom are swallowed so the dialog always closes.
    */
   public final void execute() {
      try {
         this.screen.applyZoom();
      } catch (Exception ignored) {
      }

      Screen.clearOverlay();
   }
}
