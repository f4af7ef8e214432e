/**
 * Resets the table, shows a leaving notice, then sends the leave request followed by a request for
 * the room's table list.
 */
final class CardTableLeaveAction implements Action {
	private final CardTable session;

	CardTableLeaveAction(CardTable session) {
		this.session = session;
	}

	public final void execute() {
		this.session.reset();
		GameApp.showNotice("Đang rời bàn...");
		RequestSender.getInstance().sendLeaveTable(this.session.roomId, this.session.tableNo);
		RequestSender.getInstance().requestTableList(this.session.roomId);
	}
}
