final class RequestNewPasswordAction extends MenuCommand2 {

	RequestNewPasswordAction(PhoneNickConfirmCommand menu, String label) {
		super(label);
	}

	public final void execute() {
		MainController.showPleaseWait();
		// The callback is set before connecting so it can run once the connection is up; when
		// already online it runs at once.
		PacketSender3.onSuccess = new SubmitInputListener(this);
		if (PacketSender3.isOnline()) {
			PacketSender3.onSuccess.execute();
		} else {
			MainController.showNotice("Đang kết nối...");
			PacketSender3.getInstance();
			PacketSender3.connectToServer();
		}
	}
}
