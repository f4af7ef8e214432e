final class BackButton extends MenuCommand2 {

	private final GameController2 owner;

	BackButton(final GameController2 owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.reset();
		MainController.showNotice("Rời bàn");
		PacketSender3.getInstance().sendByteByte(this.owner.roomId, this.owner.seatId);
		MainController.showNotice("Lấy danh sách bàn..");
		PacketSender3.getInstance().sendByte7(this.owner.roomId);
	}
}
