/**
 * End of a Tiến Lên game: the winner's id and the cards left in the hand, null when the packet
 * carried none.
 */
public final class HandResult {
	/**
	 * Plain holder: playerId defaults to 0 and cards to null until assigned.
	 */
	public int playerId;
	public byte[] cards;
}
