public final class Navigator2 {

	PacketConnection network = SocketClient.getInstance();

	private static Navigator2 instance;

	public static Navigator2 getInstance() {
		if (instance == null) {
			instance = new Navigator2();
		}
		return instance;
	}

	/**
	 * Sends packet 24 holding the room id, the player id and the accept flag. A failed write is ignored and the packet
	 * is still sent, then closed.
	 */
	public final void sendAction(byte roomId, byte playerId, boolean accept) {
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
