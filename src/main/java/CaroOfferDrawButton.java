/**
 * Sends a draw offer for the owning Caro screen's room and table through the CaroSender singleton.
 */
final class CaroOfferDrawButton extends MenuCommand {

	private final CaroScreen owner;

	CaroOfferDrawButton(final CaroScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		CaroSender.getInstance().sendDrawOffer(this.owner.roomId, this.owner.tableId);
	}
}
