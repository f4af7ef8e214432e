/**
 * Saves the dialog text as the nick for a password reset, then sends the reset request with
 * argument 1.
 */
final class RequestPasswordResetAction implements Action {

    RequestPasswordResetAction(RequestNewPasswordAction command) {
    }

    public final void execute() {
        LoginScreen.forgotPasswordNick = MainController.inputDialog.inputField.getText();
        RequestSender.getInstance().requestPasswordReset(1);
    }
}
