final class CaroOfferDrawButton extends MenuCommand2 {

	private final CaroScreen owner;

	CaroOfferDrawButton(final CaroScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		NetworkHub.getInstance().sendAction(this.owner.roomId, this.owner.seatId);
	}
}
