final class ExitAction2 extends MenuCommand2 {

	ExitAction2(ChessGameScreen gameScreen, String label) {
		super(label);
	}

	/**
	 * Returns to the game list, passing -1 as its argument.
	 */
	public final void execute() {
		MainController.showGameList(-1);
	}
}
