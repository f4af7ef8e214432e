/**
 * Menu command that opens the home screen with -1. Its owner argument is dropped.
 */
final class ScoreboardCloseCommand extends MenuCommand{

	ScoreboardCloseCommand(ScoreboardScreen owner, String title) {
		super(title);
	}

	/**
	 * Nothing on the scoreboard is touched before the screen switch.
	 */
	public final void execute() {
		MainController.showHome(-1);
	}
}
