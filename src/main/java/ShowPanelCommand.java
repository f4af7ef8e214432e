/**
 * Menu command that shows the owner's panel; it behaves the same as ShowDialogCommand2.
 */
final class ShowPanelCommand extends MenuCommand2 {
	private final ScoreboardScreen owner;

	ShowPanelCommand(ScoreboardScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		this.owner.createBottomBar();
	}
}
