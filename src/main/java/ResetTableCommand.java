final class ResetTableCommand implements Action {
	private final Match match;

	ResetTableCommand(Match match) {
		this.match = match;
	}

	public final void execute() {
		// Minus one clears the current player before the pair request is sent.
		this.match.currentPlayer = -1;
		this.match.jack = false;
		PacketSender.getInstance().sendPair(this.match.roomId, this.match.tableId);
		Screen.clearOverlay();
	}
}
