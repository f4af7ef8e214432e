/**
 * Menu command that only closes the popup.
 */
final class RefreshAction extends MenuCommand2 {
   RefreshAction(Navigator3 owner, String title) {
      super(title);
   }

   public final void execute() {
      Screen.clearOverlay();
   }
}
