/**
 * Menu command that asks the controller to confirm leaving.
 */
final class ExitGameAction extends MenuCommand2 {
   private final MenuHandler owner;

   ExitGameAction(MenuHandler board, String label) {
      super(label);
      this.owner = board;
   }

   public final void execute() {
      MainController.confirmExit();
   }
}
