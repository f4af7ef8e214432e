/**
 * Menu command that opens the game list with -1. Its owner argument is dropped.
 */
final class CloseCommand4 extends MenuCommand2{

	CloseCommand4(ScoreboardScreen owner, String title) {
		super(title);
	}

	public final void execute() {
		MainController.showHome(-1);
	}
}
