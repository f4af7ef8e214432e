/**
 * Clears the local turn and the three-of-spades requirement, sends a pass for the table, then
 * closes the overlay.
 */
final class MatchPassTurnAction implements Action {
	private final Match match;

	MatchPassTurnAction(Match match) {
		this.match = match;
	}

	public final void execute() {
		this.match.currentPlayer = -1;
		this.match.mustPlayThreeSpades = false;
		TienLenSender.getInstance().sendPass(this.match.roomId, this.match.tableId);
		Screen.clearOverlay();
	}
}
