final class RetryCommand extends MenuCommand2 {

	private final TableScreen table;

	RetryCommand(TableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// This command leaves the room despite its name.
		table.leaveRoom();
	}
}
