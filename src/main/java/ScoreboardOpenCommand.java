/**
 * Menu command that requests the owner's selected ranking; it behaves the same as
 * ScoreboardSelectCommand.
 */
final class ScoreboardOpenCommand extends MenuCommand {
	private final ScoreboardScreen owner;

	ScoreboardOpenCommand(ScoreboardScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		// owner must be non-null, because the constructor stores it without checking.
		this.owner.requestSelected();
	}
}
