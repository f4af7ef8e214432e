/**
 * Opens the chess table's speed menu.
 */
final class ChessTableSpeedMenuCommand extends MenuCommand {

	private final ChessTableSettingsCommand owner;

	ChessTableSpeedMenuCommand(ChessTableSettingsCommand owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * Goes through the settings command to reach the table, then opens its three-entry speed menu:
	 * fast, normal and slow.
	 */
	public final void execute() {
		ChessTableScreen.showSpeedMenu(ChessTableSettingsCommand.getScreen(owner));
	}
}
