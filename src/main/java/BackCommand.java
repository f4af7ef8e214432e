final class BackCommand extends MenuCommand2 {

	private final CardTable table;

	BackCommand(CardTable table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// This opens the table's menu through a static helper.
		CardTable.showMenu(table);
	}
}
