/**
 * Builds and sends board-game table packets over the shared socket client. Each packet has a type
 * number, then the room and table bytes, then the call's own fields. getInstance lazily creates
 * the single sender. Every method writes its packet, sends it and then closes it. A write error is
 * caught, and the packet is still sent.
 */
public final class BoardGameSender {

	private static BoardGameSender instance = null;
	/**
	 * Taken from SocketClient once, when the single instance is built.
	 */
	private PacketConnection connection = SocketClient.getInstance();

	public static BoardGameSender getInstance() {
		if (instance == null) {
			instance = new BoardGameSender();
		}

		return instance;
	}

	/**
	 * Packet type 21 carries the room, the table and the two caller-supplied bytes in that order.
	 */
	public final void sendMove(byte roomId, byte tableId, byte third, byte fourth) {
		Packet packet = new Packet(21);

		try {
			packet.getOutputStream().writeByte(roomId);
			packet.getOutputStream().writeByte(tableId);
			packet.getOutputStream().writeByte(third);
			packet.getOutputStream().writeByte(fourth);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.connection.sendPacket(packet);
		packet.close();
	}

	public final void sendResign(byte roomId, byte tableId) {
		Packet packet = new Packet(27);
		try {
			packet.getOutputStream().writeByte(roomId);
			packet.getOutputStream().writeByte(tableId);
		} catch (Exception e) {
		}
		this.connection.sendPacket(packet);
		packet.close();
	}

	/**
	 * The same packet type, 24, as sendDrawAnswer, with the flag always true.
	 */
	public final void sendDrawOffer(byte roomId, byte tableId) {
		Packet packet = new Packet(24);
		try {
			packet.getOutputStream().writeByte(roomId);
			packet.getOutputStream().writeByte(tableId);
			packet.getOutputStream().writeBoolean(true);
		} catch (Exception e) {
		}
		this.connection.sendPacket(packet);
		packet.close();
	}

	/**
	 * Shares packet type 24 with sendDrawOffer; the flag carries accept or decline.
	 */
	public final void sendDrawAnswer(byte roomId, byte tableId, boolean accept) {
		Packet packet = new Packet(24);
		try {
			packet.getOutputStream().writeByte(roomId);
			packet.getOutputStream().writeByte(tableId);
			packet.getOutputStream().writeBoolean(accept);
		} catch (Exception e) {
		}
		this.connection.sendPacket(packet);
		packet.close();
	}
}
