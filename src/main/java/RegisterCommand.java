final class RegisterCommand extends MenuCommand {

	private final LoginScreen screen;

	/**
	 * Only the screen is kept; the caption goes to the superclass.
	 */
	RegisterCommand(LoginScreen screen, String text) {
		super(text);
		this.screen = screen;
	}

	public final void execute() {
		// All work is delegated to the login screen's onRegister.
		screen.onRegister();
	}
}
