/**
 * Sends draw offers and draw answers as packet 24 through the connection from
 * SocketClient.getInstance(). Callers reach it through one lazily created instance.
 */
public final class CaroSender {

	PacketConnection network = SocketClient.getInstance();

	private static CaroSender instance;

	public static CaroSender getInstance() {
		if (instance == null) {
			instance = new CaroSender();
		}
		return instance;
	}

	/**
	 * Same packet 24 layout as sendDrawAnswer, with the flag always true.
	 */
	public final void sendDrawOffer(byte roomId, byte tableId) {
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

	/**
	 * Writes the room byte, the table byte and the accept flag. A failed write is ignored, and the
	 * packet is still sent and then closed.
	 */
	public final void sendDrawAnswer(byte roomId, byte tableId, boolean accept) {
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
