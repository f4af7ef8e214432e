/*
 * Asks the MIDlet platform to open the stored url and swallows ConnectionNotFoundException; unlike
 * CloseAndOpenUrlAction, it leaves the overlay in place.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlAction extends MenuCommand {
   private final String url;

   OpenUrlAction(LobbyActions owner, String title, String url) {
      super(title);
      this.url = url;
   }

   public final void execute() {
      try {
         MainController.midlet.platformRequest(this.url);
      } catch (ConnectionNotFoundException e) {
         return;
      }

   }
}
