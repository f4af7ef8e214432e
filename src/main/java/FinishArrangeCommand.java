/**
 * Resets the state of the card being moved and clears the selection.
 */
final class FinishArrangeCommand extends MenuCommand {
	private final Match owner;

	FinishArrangeCommand(Match match, String label) {
		super(label);
		this.owner = match;
	}

	/**
	 * Requires a valid movingIndex into the first seat in seatOrder; it is set to -1 afterwards to
	 * mark no card as moving.
	 */
	public final void execute() {
		((Card) ((Seat) owner.seats.elementAt(owner.seatOrder[0])).cards
				.elementAt(owner.movingIndex)).y = Seat.cardY;
		// The card's y returns to Seat.cardY before the index is cleared, because the index is
		// what finds the card.
		owner.movingIndex = -1;
	}
}
