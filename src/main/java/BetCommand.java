final class BetCommand extends MenuCommand {

        private final BlockGameTableScreen table;

        BetCommand(final BlockGameTableScreen table, final String s) {
                super(s);
                this.table = table;
        }

        /**
         * Sends a bet for the current room and table after checking the amount.
         */
        public final void execute() {
                try {
                        int amount;
                        // A negative amount returns with the dialog still open.
                        if ((amount = Integer.parseInt(MainController.inputDialog.inputField.getText())) < 0) {
                                return;
                        }
                        Screen.clearOverlay();
                        // The check and the warning text both use getMoney.
                        if (amount > MainController.user.getMoney()) {
                                GameApp.showOkAlert(new StringBuffer().append("Bạn chỉ có ").append(MainController.user.getMoney()).append(" ").append("win").append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString());
                                return;
                        }
                        // Zero passes both checks and is sent.
                        RequestSender.getInstance().sendBet(this.table.roomId, this.table.tableId, amount);
                } catch (Exception ex) {
                        // input that is not a number is ignored
                }
        }
}
