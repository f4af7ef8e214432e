/**
 * Menu command that only clears the current screen overlay.
 */
final class CloseOverlayAction extends MenuCommand {
   CloseOverlayAction(LobbyActions owner, String title) {
      super(title);
   }

   public final void execute() {
      Screen.clearOverlay();
   }
}
