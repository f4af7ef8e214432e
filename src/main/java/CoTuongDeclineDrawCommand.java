/**
 * Sends refusal of the draw offer for the current room and table, then clears the overlay.
 */
final class CoTuongDeclineDrawCommand extends MenuCommand {

	CoTuongDeclineDrawCommand(CoTuongActions owner, String text) {
		super(text);
	}

	public final void execute() {
		BoardGameSender.getInstance().sendDrawAnswer(CoTuongScreen.getInstance().roomId, CoTuongScreen.getInstance().tableId, false);
		Screen.clearOverlay();
	}
}
