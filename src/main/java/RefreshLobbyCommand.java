final class RefreshLobbyCommand extends MenuCommand2 {
	RefreshLobbyCommand(CardTable session, String name) {
		super(name);
	}

	/**
	 * Only refreshes the screen.
	 */
	public final void execute() {
		Screen.update();
	}
}
