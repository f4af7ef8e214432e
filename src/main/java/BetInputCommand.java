final class BetInputCommand extends MenuCommand {

    private final ChessTableScreen table;

    BetInputCommand(ChessTableScreen table, final String label) {
        super(label);
        this.table = table;
    }

    /**
     * Negative or non-numeric input leaves the dialog open. Amounts above getMoney close the
     * dialog and show an error. Zero is sent.
     */
    public final void execute() {
        try {
            int amount;
            if ((amount = Integer.parseInt(MainController.inputDialog.inputField.getText())) < 0) {
                return;
            }
            Screen.clearOverlay();
            if (amount > MainController.user.getMoney()) {
                GameApp.showOkAlert(
                        "Bạn chỉ có " + MainController.user.getMoney() + " " + "win"
                        + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.");
                return;
            }
            RequestSender.getInstance().sendBet(this.table.roomId, this.table.tableId, amount);
        }
        catch (Exception ex) {
        }
    }
}
