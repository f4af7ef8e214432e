/**
 * Menu command that asks the controller to confirm leaving.
 */
final class MatchExitAction extends MenuCommand2 {
   private final Match owner;

   MatchExitAction(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      MainController.confirmExit();
   }
}
