/**
 * A menu entry that runs the table screen's start checks and its start request.
 */
final class CoTuongTableStartCommand extends MenuCommand {

	private final CoTuongTableScreen table;

	CoTuongTableStartCommand(CoTuongTableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		table.startGame();
	}
}
