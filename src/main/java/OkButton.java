final class OkButton extends MenuCommand2 {

	private final GameController2 owner;

	OkButton(GameController2 owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * Delegates to the static back handler of GameController2.
	 */
	public final void execute() {
		GameController2.onBack();
	}
}
