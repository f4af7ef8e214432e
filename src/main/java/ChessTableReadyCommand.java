final class ChessTableReadyCommand extends MenuCommand {

	/**
	 * Fixed at construction, so the ready toggle always applies to this screen.
	 */
	private final ChessTableScreen target;

	ChessTableReadyCommand(ChessTableScreen screen, String label) {
		super(label);
		target = screen;
	}

	/**
	 * Hands the ready attempt to ChessTableScreen for the screen given at construction.
	 */
	public final void execute() {
		ChessTableScreen.tryReady(target);
	}
}
