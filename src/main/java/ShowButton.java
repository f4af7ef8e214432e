final class ShowButton extends MenuCommand2 {

	private final CaroScreen owner;

	ShowButton(final CaroScreen owner, final String s) {
		super(s);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		final NetworkHub instance = NetworkHub.getInstance();
		final byte regionX = this.owner.roomId;
		final byte regionY = this.owner.seatId;
		final byte b = regionX;
		final NetworkHub obj = instance;
		// The packet 27 body is regionX then regionY, one byte each. The packet is released after
		// sending.
		final Packet packet = new Packet(27);
		try {
			packet.getOutputStream().writeByte(b);
			packet.getOutputStream().writeByte(regionY);
		} catch (Exception ex) {
		}
		obj.network.sendPacket(packet);
		packet.close();
	}
}
