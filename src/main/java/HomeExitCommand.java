/**
 * Asks whether to exit, from the home screen.
 */
final class HomeExitCommand extends MenuCommand {

   private final HomeScreen owner;

   HomeExitCommand(HomeScreen owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
      // confirmExit only shows a dialog; exiting waits for the user to choose Có.
      owner.confirmExit();
   }
}
