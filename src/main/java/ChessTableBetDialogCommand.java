/**
 * Opens the bet-amount prompt for the chess table that owns the table settings.
 */
final class ChessTableBetDialogCommand extends MenuCommand {

	/**
	 * The settings command whose screen receives the bet. getScreen resolves that screen on every
	 * execute.
	 */
	private final ChessTableSettingsCommand owner;

	ChessTableBetDialogCommand(ChessTableSettingsCommand owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		// Cancel uses the shared cancelCommand.
		MainController.showInputDialog("S\u1ed1 ti\u1ec1n c\u01b0\u1ee3c",
				new BetInputCommand(ChessTableSettingsCommand.getScreen(owner), "OK"), GameApp.cancelCommand, 1);
	}
}
