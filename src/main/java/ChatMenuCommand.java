final class ChatMenuCommand extends MenuCommand {
	private final ChatInputField owner;

	ChatMenuCommand(ChatInputField owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		// Switches the panel back to its command menu.
		owner.showMenuCommands();
	}
}
