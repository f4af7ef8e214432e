/**
 * Menu command whose execute runs the Action it was given; the screen argument is unused.
 */
final class ActionCommand extends MenuCommand {

	private final Action action;

	ActionCommand(HomeScreen screen, String label, Action action) {
		super(label);
		this.action = action;
	}

	public final void execute() {
		action.execute();
	}
}
