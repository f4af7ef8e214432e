/**
 * Clears the overlay first, then sends acceptance of the draw offer for the current room and
 * table.
 */
final class CoTuongAcceptDrawCommand extends MenuCommand {

	CoTuongAcceptDrawCommand(CoTuongActions owner, String text) {
		super(text);
	}

	public final void execute() {
		Screen.clearOverlay();
		BoardGameSender.getInstance().sendDrawAnswer(CoTuongScreen.getInstance().roomId, CoTuongScreen.getInstance().tableId, true);
	}
}
