/**
 * Adapts an Action into a named menu entry, running that Action on execute.
 */
final class CardTableActionCommand extends MenuCommand {
	private final Action action;

	CardTableActionCommand(CardTable session, String name, Action action) {
		super(name);
		this.action = action;
	}

	public final void execute() {
		this.action.execute();
	}
}
