/**
 * Menu command that returns the login screen to its previous screen through onBack.
 */
final class LoginCommand extends MenuCommand2 {

   private final LoginScreen screen;

   LoginCommand(LoginScreen screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      screen.onLogin();
   }
}
