final class MessageButton extends MenuCommand2 {

	private final GameController2 owner;

	MessageButton(GameController2 owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * Opens the game menu through GameController2's static handler.
	 */
	public final void execute() {
		GameController2.onMenu();
	}
}
