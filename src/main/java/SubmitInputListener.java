final class SubmitInputListener implements Action {

    SubmitInputListener(RequestNewPasswordAction command) {
    }

    public final void execute() {
        // Saves the typed text as the hotline, then sends packet 73 with value 1.
        LoginScreen.serverHotline = MainController.dialogScreen.okButton.getText();
        RequestSender.getInstance().requestPasswordReset(1);
    }
}
