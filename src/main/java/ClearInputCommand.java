final class ClearInputCommand extends MenuCommand {
	private final ChatMenuPanel owner;

	ClearInputCommand(ChatMenuPanel owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		// Switches the panel back to its command menu.
		owner.showMenuCommands();
	}
}
