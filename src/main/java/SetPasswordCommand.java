final class SetPasswordCommand extends MenuCommand2 {

        private final ReadyScreen settings;

        SetPasswordCommand(final ReadyScreen table, final String s) {
                super(s);
                this.settings = table;
        }

        public final void execute() {
                // Sends the dialog text as the table password, then tells the user entry now needs
                // it.
                RequestSender.getInstance().sendTablePassword(this.settings.tableIndex, this.settings.seatIndex, MainController.inputDialog.okButton.getText());
                GameApp.showOkAlert("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
        }
}
