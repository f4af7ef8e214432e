/**
 * Menu command that opens the owning table screen's list of other seated players.
 */
final class CoTuongTableInfoCommand extends MenuCommand {

	private final CoTuongTableScreen table;

	CoTuongTableInfoCommand(CoTuongTableScreen table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		// Opens the menu of the other players at the given table.
		table.showPlayerInfoMenu();
	}
}
