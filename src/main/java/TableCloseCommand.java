final class TableCloseCommand extends MenuCommand2 {
	private final ReadyScreen table;

	TableCloseCommand(ReadyScreen table, String name) {
		super(name);
		this.table = table;
	}

	/**
	 * Toggles the ready state of the table this command was built with.
	 */
	public final void execute() {
		ReadyScreen.toggleReady(this.table);
	}
}
