/**
 * Ends the MIDlet at once, with no disconnect step.
 */
final class ExitCommand2 extends MenuCommand2 {

   ExitCommand2(ServerMenuScreen screen, String label) {
      super(label);
   }

   public final void execute() {
      MainController.midlet.notifyDestroyed();
   }
}
