/**
 * Menu command that opens the message screen.
 */
final class ExitGameAction extends MenuCommand2 {
   private final MenuHandler owner;

   ExitGameAction(MenuHandler owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
      MainController.showMessageScreen();
   }
}
