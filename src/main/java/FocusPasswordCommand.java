/**
 * Clears the screen overlay, then moves focus in the login screen's content panel to its password
 * field.
 */
final class FocusPasswordCommand extends MenuCommand {
	private final LoginScreen owner;

	FocusPasswordCommand(LoginScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		Screen.clearOverlay();
		this.owner.contentPanel.requestFocus(this.owner.passwordField);
	}
}
