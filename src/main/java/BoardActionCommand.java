/**
 * Menu command that only rebuilds the static menu; owner is never used.
 */
final class BoardActionCommand extends MenuCommand2 {
	private final ChessScreen owner;

	BoardActionCommand(ChessScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		ChessScreen.refreshMenu();
	}
}
