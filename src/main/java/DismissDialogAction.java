/**
 * Menu command that shows the transfer prompt.
 */
final class DismissDialogAction extends MenuCommand2 {

    DismissDialogAction(String label) {
        super(label);
    }

    /**
     * Opens the transfer prompt through MainController.
     */
    public final void execute() {
        MainController.showTransferPrompt();
    }
}
