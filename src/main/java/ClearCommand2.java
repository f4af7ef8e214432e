/**
 * Menu command that clears chat selection statically; owner goes unused.
 */
final class ClearCommand2 extends MenuCommand2 {
	private final ChessScreen owner;

	ClearCommand2(ChessScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		ChessScreen.clearChatSelection();
	}
}
