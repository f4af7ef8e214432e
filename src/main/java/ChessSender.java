public final class ChessSender {

	/**
	 * This is taken from SocketClient when the single instance is created and is kept from then
	 * on.
	 */
	PacketConnection network = SocketClient.getInstance();

	private static ChessSender instance;

	public static ChessSender getInstance() {
		// The sender is created on first use; later calls return the same object.
		if (instance == null) {
			instance = new ChessSender();
		}
		return instance;
	}

	/**
	 * Sends packet 24 holding the room id, the player id and the accept flag. A failed write is ignored and the packet
	 * is still sent, then closed.
	 */
	public final void sendDrawAnswer(byte roomId, byte playerId, boolean accept) {
		Packet packet = new Packet(24);
		try {
			packet.getOutputStream().writeByte(roomId);
			packet.getOutputStream().writeByte(playerId);
			packet.getOutputStream().writeBoolean(accept);
		} catch (Exception ex) {
		}
		network.sendPacket(packet);
		packet.close();
	}
}
