/**
 * OK entry of the password prompt: sends the text of MainController's shared input field as the
 * password for the held table's room and table ids, then shows a confirmation alert.
 */
final class BlockGameTableSetPasswordCommand extends MenuCommand {

        private final BlockGameTableScreen table;

        BlockGameTableSetPasswordCommand(final BlockGameTableScreen table, final String s) {
                super(s);
                this.table = table;
        }

        public final void execute() {
                RequestSender.getInstance().sendTablePassword(this.table.roomId, this.table.tableId, MainController.inputDialog.inputField.getText());
                GameApp.showOkAlert("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
        }
}
