/**
 * Opens the menu of the card table given at construction.
 */
final class CardTableMenuCommand extends MenuCommand {

	private final CardTable table;

	CardTableMenuCommand(CardTable table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		CardTable.showMenu(table);
	}
}
