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
	public final void sendAction(byte kind, byte value) {
		Packet packet = new Packet(24);
		try {
			packet.getOutputStream().writeByte(kind);
			packet.getOutputStream().writeByte(value);
			packet.getOutputStream().writeBoolean(true);
		} catch (Exception ex) {
		}
		network.sendPacket(packet);
		packet.close();
	}

	public final void sendActionWithFlag(byte kind, byte value, boolean flag) {
		Packet packet = new Packet(24);
		try {
			packet.getOutputStream().writeByte(kind);
			packet.getOutputStream().writeByte(value);
			packet.getOutputStream().writeBoolean(flag);
		} catch (Exception ex) {
		}
		network.sendPacket(packet);
		packet.close();
	}
}
