/**
 * Stores the dialog text as the transfer target, then opens the amount prompt prefilled with 1000.
 */
final class GiftWinRecipientCommand extends MenuCommand {

    GiftWinRecipientCommand(String label) {
        super(label);
    }

    public final void execute() {
        MainController.setTransferTarget(MainController.inputDialog.inputField.getText());
        MainController.showAmountPrompt("1000");
    }
}
