/**
 * Passes the typed text to the current screen's MessageListener.sendMessage,
 * at most once every two seconds.
 */
final class SendChatCommand extends MenuCommand {
	private final ChatInputField owner;

	SendChatCommand(ChatInputField chatMenuPanel, String label) {
		super(label);
		this.owner = chatMenuPanel;
	}

	public final void execute() {
		long now;
		// Calls within two seconds of the last send are ignored; the timer updates only when a
		// message is actually delivered.
		if ((now = System
				.currentTimeMillis()) - owner.lastSendTime < 2000L) {
			return;
		}
		if (Screen.getScreen() instanceof MessageListener) {
			((MessageListener) Screen.getScreen())
					.sendMessage(owner.getText());
			owner.setText("");
			if (ChatInputField.autoCloseEnabled) {
				owner.visible = false;
				owner.enabled = false;
			}

			owner.lastSendTime = now;
		}

	}
}
