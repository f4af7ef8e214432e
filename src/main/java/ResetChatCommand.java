final class ResetChatCommand extends MenuCommand2 {
	private final ChatMenuPanel owner;

	ResetChatCommand(ChatMenuPanel chatMenuPanel, String label) {
		super(label);
		this.owner = chatMenuPanel;
	}

	public final void execute() {
		// Empties the input and hides the panel.
		owner.setText("");
		owner.visible = false;
		owner.enabled = false;
	}
}
