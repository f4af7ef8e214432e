/**
 * Reads the typed gift amount and opens the transfer confirmation only for a positive amount.
 */
final class GiftWinAmountCommand extends MenuCommand {

    GiftWinAmountCommand(String label) {
        super(label);
    }

    public final void execute() {
        // Non-numeric input is ignored, keeping the earlier amount.
        try {
            MainController.setMoneyAmount(Integer.parseInt(MainController.inputDialog.inputField.getText()));
        } catch (Exception e) {
        }

        if (MainController.getMoneyAmount() > 0) {
            MainController.showConfirmTransfer();
        }
    }
}
