/**
 * OK action of the password dialog: reads the text from the shared input dialog field, sends it
 * with the table's room and table ids, then shows a confirmation alert.
 */
final class ChessTableSetPasswordCommand extends MenuCommand {

    private final ChessTableScreen table;

    ChessTableSetPasswordCommand(ChessTableScreen table, final String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        RequestSender.getInstance().sendTablePassword(table.roomId, table.tableId,
                MainController.inputDialog.inputField.getText());
        GameApp.showOkAlert("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
    }
}
