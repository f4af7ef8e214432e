/**
 * Reads the bet typed into the shared input dialog and sends it for this table, after checking
 * that it is neither negative nor above the player's money.
 */
final class CaroTableSetBetCommand extends MenuCommand {

    private final CaroTableScreen table;

    CaroTableSetBetCommand(CaroTableScreen handler, String label) {
        super(label);
        this.table = handler;
    }

    public final void execute() {
        try {
            String betText = MainController.inputDialog.inputField.getText();
            int amount = Integer.parseInt(betText);
            // A negative amount returns before the overlay is cleared, so the dialog stays open.
            // Non-numeric text makes parseInt throw into the empty catch, with the same result.
            if (amount < 0) {
                return;
            }

            Screen.clearOverlay();

            // The overlay was already cleared, so the alert replaces the dialog. An amount equal
            // to the player's money still passes.
            if (amount > MainController.user.getMoney()) {
                GameApp.showOkAlert(
                        new StringBuffer()
                        .append("Bạn chỉ có ")
                        .append(MainController.user.moneyText)
                        .append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.")
                        .toString());
                return;
            }

            RequestSender.getInstance().sendBet(table.roomId, table.tableNo, amount);
        } catch (Exception ignored) {
        }
    }
}
