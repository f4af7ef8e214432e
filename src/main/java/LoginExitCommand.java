/**
 * Ends the MIDlet when run; the constructor's first argument is unused.
 */
final class LoginExitCommand extends MenuCommand {

   LoginExitCommand(LoginMenuCommand screen, String label) {
      super(label);
   }

   public final void execute() {
      MainController.midlet.notifyDestroyed();
   }
}
