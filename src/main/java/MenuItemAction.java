/**
 * Menu command that hands its execution to the Action supplied with its caption.
 */
final class MenuItemAction extends MenuCommand {

	private final Action action;

	MenuItemAction(PlayerInfoScreen screen, String caption, Action action) {
		super(caption);
		this.action = action;
	}

	public final void execute() {
		action.execute();
	}
}
