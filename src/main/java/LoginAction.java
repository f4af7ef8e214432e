/**
 * Shows a logging-in notice, then sends the login request with the nick in lower case, the
 * password as typed and the client version from MainController.
 */
final class LoginAction implements Action {

        private final LoginScreen screen;

        LoginAction(final LoginScreen screen) {
                super();
                this.screen = screen;
        }

        public final void execute() {
                MainController.showNotice("Đang đăng nhập...");
                RequestSender.getInstance().sendLogin(this.screen.nickField.getText().toLowerCase(), this.screen.passwordField.getText(), MainController.getVersion());
        }
}
