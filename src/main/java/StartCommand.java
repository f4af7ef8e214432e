/**
 * Starts the chess game by clearing canShowChat, then returning silently if any slot is empty or
 * another player isn't ready. An alert is shown if the bet exceeds the user's money; otherwise it
 * sends start with the room's speed.
 */
final class StartCommand extends MenuCommand {

	private final ChessTableScreen owner;

	StartCommand(final ChessTableScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		final ChessTableScreen room;
		(room = this.owner).canShowChat = false;
		for (int i = 0; i < room.slots.size(); ++i) {
			final Player player;
			if ((player = (Player) room.slots.elementAt(i)).id != GameApp.user.id && !player.ready || player.id == -1) {
				return;
			}
		}
		if (room.bet > GameApp.user.getMoney()) {
			MainController.showOkAlert("Bạn không thể bắt đầu do không đủ tiền cược.");
			return;
		}
		MainController.showNotice("Đang bắt đầu");
		RequestSender.getInstance().sendStartGameWithSpeed(room.roomId, room.tableId, room.speed);
	}
}
