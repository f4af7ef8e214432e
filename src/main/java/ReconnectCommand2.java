final class ReconnectCommand2 extends MenuCommand2 {

	private final TableScreen table;

	ReconnectCommand2(TableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// The ready state is toggled on the given table.
		TableScreen.toggleReady(table);
	}
}
