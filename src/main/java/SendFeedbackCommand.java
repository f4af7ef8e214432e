/**
 * Sends the entered feedback together with the name of the current screen.
 */
final class SendFeedbackCommand extends MenuCommand {
	SendFeedbackCommand(FeedbackCommand showDialogCommand, String label) {
		super(label);
	}

	/**
	 * Empty input just closes the dialog; otherwise the current screen's name is appended in
	 * parentheses, for example "slow(Lobby)".
	 */
	public final void execute() {
		if ("".equals(MainController.inputDialog.inputField.getText())) {
			Screen.clearOverlay();
			return;
		}
		String feedback = MainController.inputDialog.inputField.getText() + "("
				+ Screen.getScreen().toString() + ")";
		RequestSender.getInstance().sendMessage(5, feedback);
		MainController.showOkMessage("Cảm ơn bạn đã góp ý!");
	}
}
