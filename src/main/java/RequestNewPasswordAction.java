/**
 * Shows a wait screen and stores a password-reset action as RequestSender's success callback. If
 * already online, it runs that callback now; otherwise it shows a connecting notice and starts a
 * server connection.
 */
final class RequestNewPasswordAction extends MenuCommand {

	RequestNewPasswordAction(PhoneNickConfirmCommand menu, String label) {
		super(label);
	}

	public final void execute() {
		MainController.showPleaseWait();
		RequestSender.onSuccess = new RequestPasswordResetAction(this);
		if (RequestSender.isOnline()) {
			RequestSender.onSuccess.execute();
		} else {
			MainController.showNotice("Đang kết nối...");
			RequestSender.getInstance();
			RequestSender.connectToServer();
		}
	}
}
