/**
 * Menu command that opens the owning chess table's main menu through ChessTableScreen.showMainMenu
 * when chosen.
 */
final class ChessTableMenuCommand extends MenuCommand {

	private final ChessTableScreen owner;

	ChessTableMenuCommand(final ChessTableScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		ChessTableScreen.showMainMenu(this.owner);
	}
}
