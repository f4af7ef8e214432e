final class RefreshRoomCommand extends MenuCommand2 {
	private final CardTable session;

	RefreshRoomCommand(CardTable session, String name) {
		super(name);
		this.session = session;
	}

	public final void execute() {
		// Delegates to the session's back handling.
		this.session.onBackPressed();
	}
}
