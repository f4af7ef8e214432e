final class CardTableMenuCommand extends MenuCommand2 {

	private final CardTable table;

	CardTableMenuCommand(CardTable table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// This opens the table's menu through a static helper.
		CardTable.showMenu(table);
	}
}
