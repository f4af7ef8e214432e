/**
 * Menu command that opens the shared message screen through MainController when chosen, whichever
 * table owns it.
 */
final class ChessTableMessagesCommand extends MenuCommand {

	private final ChessTableScreen owner;

	ChessTableMessagesCommand(final ChessTableScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		MainController.showMessageScreen();
	}
}
