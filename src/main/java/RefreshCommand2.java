final class RefreshCommand2 extends MenuCommand2 {

	private final TableScreen table;

	RefreshCommand2(TableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// The game is started on the given table.
		table.startGame();
	}
}
