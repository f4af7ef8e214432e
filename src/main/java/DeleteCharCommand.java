final class DeleteCharCommand extends MenuCommand {
	private final ChatInputField owner;

	DeleteCharCommand(ChatInputField owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		// Erases the last character and closes the panel once the input is empty.
		owner.deleteChar();
		// Checked after deleting, so removing the final character closes the panel in the same
		// press.
		if (owner.getText().length() == 0) {
			owner.visible = false;
			owner.enabled = false;
		}
	}
}
