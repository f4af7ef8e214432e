final class ClearInputIfEmptyCommand extends MenuCommand2 {
	private final ChatMenuPanel owner;

	ClearInputIfEmptyCommand(ChatMenuPanel chatMenuPanel,
			String label) {
		super(label);
		this.owner = chatMenuPanel;
	}

	public final void execute() {
		// Closes the panel when the refreshed input is empty.
		owner.refreshInput();
		if (owner.getInput().length() == 0) {
			owner.visible = false;
			owner.enabled = false;
		}
	}
}
