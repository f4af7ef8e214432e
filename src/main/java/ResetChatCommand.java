final class ResetChatCommand extends MenuCommand {
	private final ChatMenuPanel owner;

	ResetChatCommand(ChatMenuPanel owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		// Empties the input and hides the panel.
		owner.setText("");
		owner.visible = false;
		owner.enabled = false;
	}
}
