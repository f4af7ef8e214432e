final class RefreshLobbyCommand extends MenuCommand2 {
	RefreshLobbyCommand(CardTable session, String name) {
		super(name);
	}

	/**
	 * Only closes the dialog.
	 */
	public final void execute() {
		Screen.clearOverlay();
	}
}
