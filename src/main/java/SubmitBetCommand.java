final class SubmitBetCommand extends MenuCommand2 {
	private final BetPasswordMenu owner;

	SubmitBetCommand(BetPasswordMenu betPasswordMenu, String label) {
		super(label);
		this.owner = betPasswordMenu;
	}

	public final void execute() {
		// Submits through the session held by the menu.
		BetPasswordMenu.getSession(owner).submit();
	}
}
