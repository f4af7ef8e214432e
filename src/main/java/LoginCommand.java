/**
 * Menu command that runs the login screen's onLogin: back to login mode, or log in.
 */
final class LoginCommand extends MenuCommand {

   private final LoginScreen screen;

   LoginCommand(LoginScreen screen, String label) {
      super(label);
      this.screen = screen;
   }

   public final void execute() {
      // All the behaviour lives in LoginScreen.onLogin; this command holds no state.
      screen.onLogin();
   }
}
