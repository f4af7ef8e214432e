/**
 * A menu entry that switches to the message screen through MainController.
 */
final class CardTableMessagesCommand extends MenuCommand {

	private final CardTable table;

	CardTableMessagesCommand(CardTable table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		MainController.showMessageScreen();
	}
}
