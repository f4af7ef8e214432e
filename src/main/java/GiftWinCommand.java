/**
 * Menu command that shows the transfer prompt.
 */
final class GiftWinCommand extends MenuCommand {

    /**
     * Keeps no reference of its own; the state lives in MainController.
     */
    GiftWinCommand(String label) {
        super(label);
    }

    /**
     * Opens the transfer prompt through MainController.
     */
    public final void execute() {
        MainController.showTransferPrompt();
    }
}
