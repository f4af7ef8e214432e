/**
 * Menu command that clears the current overlay first, then moves the LoginScreen's content panel
 * focus to its retype-password field.
 */
final class FocusRetypePasswordCommand extends MenuCommand {
    private final LoginScreen screen;

    FocusRetypePasswordCommand(LoginScreen screen, String caption) {
        super(caption);
        this.screen = screen;
    }

    public final void execute() {
        Screen.clearOverlay();
        screen.contentPanel.requestFocus(screen.retypePasswordField);
    }
}
