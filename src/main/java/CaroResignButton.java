final class CaroResignButton extends MenuCommand {

	private final CaroScreen owner;

	CaroResignButton(final CaroScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		final CaroSender hub = CaroSender.getInstance();
		// The ids are read from the screen at execution time, so they match the current table.
		final byte roomId = this.owner.roomId;
		final byte tableId = this.owner.tableId;
		// The packet 27 body is roomId then tableId, one byte each. The packet is released after
		// sending.
		final Packet packet = new Packet(27);
		// If a write throws, the exception is ignored and the packet is still sent with whatever
		// was written.
		try {
			packet.getOutputStream().writeByte(roomId);
			packet.getOutputStream().writeByte(tableId);
		} catch (Exception ex) {
		}
		hub.network.sendPacket(packet);
		packet.close();
	}
}
