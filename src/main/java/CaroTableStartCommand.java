/**
 * Sends a start request with the table's speed only when every other seat is filled and ready and
 * the user's money covers betAmount; otherwise it returns silently or shows an alert.
 */
final class CaroTableStartCommand extends MenuCommand {
	private final CaroTableScreen game;

	CaroTableStartCommand(CaroTableScreen game, String name) {
		super(name);
		this.game = game;
	}

	public final void execute() {
		CaroTableScreen game = this.game;
		for (int i = 0; i < game.players.size(); i++) {
			Player p;
			if (((p = (Player) game.players.elementAt(i)).id != GameApp.user.id && !p.ready) || p.id == -1) {
				return;
			}
		}
		if (game.betAmount > GameApp.user.getMoney()) {
			MainController.showOkAlert("Bạn không thể bắt đầu do không đủ tiền cược.");
			return;
		}
		MainController.showNotice("Đang bắt đầu");
		RequestSender.getInstance().sendStartGameWithSpeed(game.roomId, game.tableNo, game.speed);
	}
}
