/*
 * Clears the overlay, then asks the MIDlet platform to open the stored url; a
 * ConnectionNotFoundException is swallowed, so a failed request ends silently.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class CloseAndOpenUrlAction extends MenuCommand {
   private final String url;

   CloseAndOpenUrlAction(LobbyActions owner, String title, String url) {
      super(title);
      this.url = url;
   }

   public final void execute() {
      Screen.clearOverlay();

      try {
         MainController.midlet.platformRequest(this.url);
      } catch (ConnectionNotFoundException e) {
         return;
      }

   }
}
