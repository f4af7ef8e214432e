/**
 * Same adapter for match screens: a named menu entry that runs its Action.
 */
final class WrapperCommand extends MenuCommand {
	private final Action action;

	WrapperCommand(Match match, String name, Action action) {
		super(name);
		this.action = action;
	}

	public final void execute() {
		this.action.execute();
	}
}
