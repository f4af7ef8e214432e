/**
 * Closes the results panel: running it clears the screen's current overlay.
 */
final class CloseResultsAction extends MenuCommand {

    CloseResultsAction(ResultsPanel owner, // outer instance
            String s) {
        super(s);
    }

    public final void execute() {
        Screen.clearOverlay();
    }
}
