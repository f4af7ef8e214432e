/**
 * Menu command that opens the controller's info (messages) screen.
 */
final class MatchExitAction extends MenuCommand2 {
   private final Match owner;

   MatchExitAction(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      MainController.showInfoScreen();
   }
}
