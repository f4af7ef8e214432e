final class MessageButton extends MenuCommand {

	private final CaroScreen owner;

	MessageButton(CaroScreen owner, String label) {
		super(label);
		this.owner = owner;
	}

	/**
	 * Opens the message screen through CaroScreen's static handler.
	 */
	public final void execute() {
		CaroScreen.showMessages();
	}
}
