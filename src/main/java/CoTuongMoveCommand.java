/**
 * Menu command that sends the pending move of the owning Cờ tướng screen when chosen.
 */
final class CoTuongMoveCommand extends MenuCommand {
	private final CoTuongScreen owner;

	CoTuongMoveCommand(CoTuongScreen owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * With no move pending, this falls through to the screen's normal key handling.
	 */
	public final void execute() {
		CoTuongScreen.flushPendingMove(this.owner);
	}
}
