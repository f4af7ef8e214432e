final class ReadyButton extends MenuCommand2 {

	private final GameController2 owner;

	ReadyButton(final GameController2 owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		NetworkHub.getInstance().sendAction(this.owner.roomId, this.owner.seatId);
	}
}
