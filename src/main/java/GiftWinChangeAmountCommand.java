/**
 * Reopens the amount prompt prefilled with the current transfer amount as text.
 */
final class GiftWinChangeAmountCommand extends MenuCommand {

    GiftWinChangeAmountCommand(String label) {
        super(label);
    }

    public final void execute() {
        MainController.showAmountPrompt(MainController.getMoneyAmount() + "");
    }
}
