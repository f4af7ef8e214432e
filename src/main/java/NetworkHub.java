public final class NetworkHub {

	PacketHandler5 network = SocketClient.getInstance();

	private static NetworkHub instance;

	public static NetworkHub getInstance() {
		if (instance == null) {
			instance = new NetworkHub();
		}
		return instance;
	}

	/**
	 * Same packet 24 layout as sendActionWithFlag, with the flag always true.
	 */
	public final void sendAction(byte roomId, byte tableId) {
		Packet packet = new Packet(24);
		try {
			packet.getOutputStream().writeByte(roomId);
			packet.getOutputStream().writeByte(tableId);
			packet.getOutputStream().writeBoolean(true);
		} catch (Exception ex) {
		}
		network.sendPacket(packet);
		packet.close();
	}

	public final void sendActionWithFlag(byte roomId, byte tableId, boolean accept) {
		Packet packet = new Packet(24);
		try {
			packet.getOutputStream().writeByte(roomId);
			packet.getOutputStream().writeByte(tableId);
			packet.getOutputStream().writeBoolean(accept);
		} catch (Exception ex) {
		}
		network.sendPacket(packet);
		packet.close();
	}
}
