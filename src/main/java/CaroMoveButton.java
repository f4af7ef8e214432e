final class CaroMoveButton extends MenuCommand {

	private final CaroScreen owner;

	CaroMoveButton(CaroScreen owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * Forwards to CaroScreen to send the move for this owner.
	 */
	public final void execute() {
		// The static helper receives the owner that was fixed at construction.
		CaroScreen.callSendMove(owner);
	}
}
