/**
 * Menu command that returns the login screen to its previous screen through onBack.
 */
final class QuitCommand2 extends MenuCommand2 {

   private final LoginScreen screen;

   QuitCommand2(LoginScreen screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      screen.onBack();
   }
}
