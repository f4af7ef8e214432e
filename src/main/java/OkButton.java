final class OkButton extends MenuCommand {

	private final CaroScreen owner;

	OkButton(CaroScreen owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * Delegates to the static back handler of CaroScreen.
	 */
	public final void execute() {
		CaroScreen.onBack();
	}
}
