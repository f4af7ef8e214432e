/**
 * Sends the text in the shared input dialog as this table's password, then shows the confirmation
 * at once rather than on a reply.
 */
final class CardTableSetPasswordCommand extends MenuCommand {
	private final CardTable session;

	CardTableSetPasswordCommand(CardTable session, String name) {
		super(name);
		this.session = session;
	}

	public final void execute() {
		RequestSender.getInstance().sendTablePassword(this.session.roomId, this.session.tableNo, MainController.inputDialog.inputField.getText());
		GameApp
				.showOkMessage("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
	}
}
