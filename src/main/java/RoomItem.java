public final class RoomItem {

	public byte id;

	public byte level;

	public byte type;

	public byte number;

	/**
	 * Only type comes from the arguments; id starts at -1 and level at 0.
	 */
	public RoomItem(byte roomId, byte roomLevel, byte skipped, byte roomType) {
		id = -1;
		level = 0;
		type = roomType;
	}

	public RoomItem() {
	}
}
