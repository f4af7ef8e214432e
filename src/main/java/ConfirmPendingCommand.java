/**
 * Menu command that confirms the pending item of the owning waiting screen when chosen.
 */
final class ConfirmPendingCommand extends MenuCommand2 {
	private final WaitingScreen owner;

	ConfirmPendingCommand(WaitingScreen owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		WaitingScreen.flushPendingMove(this.owner);
	}
}
