public final class RoomItem {

	public byte kind;

	public byte level;

	public byte index;

	public byte variant;

	/**
	 * Only index comes from the arguments; kind starts at -1 and level at 0.
	 */
	public RoomItem(byte roomId, byte roomLevel, byte skipped, byte roomType) {
		kind = -1;
		level = 0;
		index = roomType;
	}

	public RoomItem() {
	}
}
