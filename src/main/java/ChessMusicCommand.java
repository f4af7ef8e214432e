/**
 * A command that does nothing when executed.
 */
final class ChessMusicCommand extends MenuCommand {

	/**
	 * The owner argument is accepted only to match the sibling constructors, and it is discarded.
	 */
	ChessMusicCommand(ChessScreen owner, String title) {
		// Only the title is kept; this command holds no screen reference.
		super(title);
	}

	@Override
	public final void execute() {
	}
}
