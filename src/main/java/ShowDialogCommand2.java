/**
 * Menu command that shows the owner's panel; it behaves the same as ShowPanelCommand.
 */
final class ShowDialogCommand2 extends MenuCommand2 {
	private final ScoreboardScreen owner;

	ShowDialogCommand2(ScoreboardScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		this.owner.createBottomBar();
	}
}
