final class AttackButton extends MenuCommand2 {

	private final GameController2 owner;

	AttackButton(GameController2 owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * Forwards to GameController2 to send the attack for this owner.
	 */
	public final void execute() {
		GameController2.callSendAttack(owner);
	}
}
