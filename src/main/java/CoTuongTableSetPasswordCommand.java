/**
 * The confirm action of the password dialog: it sends the shared input dialog's text as the
 * password for its room and table, then shows a confirmation.
 */
final class CoTuongTableSetPasswordCommand extends MenuCommand {

	private final CoTuongTableScreen table;

	CoTuongTableSetPasswordCommand(CoTuongTableScreen table, String label) {
		super(label);
		this.table = table;
	}

	public final void execute() {
		RequestSender.getInstance().sendTablePassword(table.roomId,
				table.tableId,
				MainController.inputDialog.inputField.getText());
		MainController.showOkMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
