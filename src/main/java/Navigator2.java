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
	 * Sends packet 24 holding kind, value and the flag. A failed write is ignored and the packet
	 * is still sent, then closed.
	 */
	public final void sendAction(byte kind, byte value, boolean hasValue) {
		Packet packet = new Packet(24);
		try {
			packet.getOutputStream().writeByte(kind);
			packet.getOutputStream().writeByte(value);
			packet.getOutputStream().writeBoolean(hasValue);
		} catch (Exception ex) {
		}
		network.sendPacket(packet);
		packet.close();
	}
}
