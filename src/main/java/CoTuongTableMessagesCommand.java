/**
 * Menu command that opens the shared message screen.
 */
final class CoTuongTableMessagesCommand extends MenuCommand {

	private final CoTuongTableScreen table;

	CoTuongTableMessagesCommand(CoTuongTableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// This is a static call, and the stored table is not used.
		CoTuongTableScreen.showMessages();
	}
}
