/**
 * Menu command whose execute runs the Action given at construction.
 */
final class RunTaskCommand extends MenuCommand {
	private final Action task;

	RunTaskCommand(Match match, String label, Action task) {
		super(label);
		this.task = task;
	}

	public final void execute() {
		this.task.execute();
	}
}
