/**
 * Passes the typed text to the current screen's MessageListener.sendMessage,
 * at most once every two seconds.
 */
final class SendChatCommand extends MenuCommand {
	private final ChatMenuPanel owner;

	SendChatCommand(ChatMenuPanel chatMenuPanel, String label) {
		super(label);
		this.owner = chatMenuPanel;
	}

	public final void execute() {
		long now;
		// Calls within two seconds of the last send are ignored; the timer updates only when a
		// message is actually delivered.
		if ((now = System
				.currentTimeMillis()) - owner.lastUpdateTime < 2000L) {
			return;
		}
		if (Screen.getScreen() instanceof MessageListener) {
			((MessageListener) Screen.getScreen())
					.sendMessage(owner.getText());
			owner.setText("");
			if (ChatMenuPanel.autoCloseEnabled) {
				owner.visible = false;
				owner.enabled = false;
			}

			owner.lastUpdateTime = now;
		}

	}
}
