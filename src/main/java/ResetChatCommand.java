/**
 * Empties the chat input field, then hides and disables it in one step.
 */
final class ResetChatCommand extends MenuCommand {
	private final ChatInputField owner;

	ResetChatCommand(ChatInputField owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		owner.setText("");
		owner.visible = false;
		owner.enabled = false;
	}
}
