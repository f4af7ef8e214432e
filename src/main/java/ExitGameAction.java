/**
 * Menu command that opens the message screen.
 */
final class ExitGameAction extends MenuCommand2 {
   private final MenuHandler owner;

   ExitGameAction(MenuHandler board, String label) {
      super(label);
      this.owner = board;
   }

   public final void execute() {
      MainController.showInfoScreen();
   }
}
