/**
 * Resets the Caro screen and sends a leave request for its room and table. It then requests that
 * room's table list, showing a notice before each send.
 */
final class BackButton extends MenuCommand {

	private final CaroScreen owner;

	BackButton(final CaroScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.reset();
		MainController.showNotice("Rời bàn");
		RequestSender.getInstance().sendLeaveTable(this.owner.roomId, this.owner.tableId);
		MainController.showNotice("Lấy danh sách bàn..");
		RequestSender.getInstance().requestTableList(this.owner.roomId);
	}
}
