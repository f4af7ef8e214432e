/**
 * A menu entry that toggles the user's ready state at its table through the static toggleReady
 * helper.
 */
final class CoTuongTableReadyCommand extends MenuCommand {

	private final CoTuongTableScreen table;

	CoTuongTableReadyCommand(CoTuongTableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		CoTuongTableScreen.toggleReady(table);
	}
}
