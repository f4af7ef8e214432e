final class BlockGameTableStartCommand extends MenuCommand {
	private final BlockGameTableScreen table;

	BlockGameTableStartCommand(BlockGameTableScreen table, String name) {
		super(name);
		this.table = table;
	}

	public final void execute() {
		BlockGameTableScreen table = this.table;
		// Any empty seat, or any other player who is not ready, aborts silently with no alert.
		for (int i = 0; i < table.players.size(); i++) {
			Player p;
			// Same readiness and empty-seat rule as the other start command; here the chosen speed
			// is sent as the third value.
			if (((p = (Player) table.players.elementAt(i)).id != GameApp.user.id && !p.ready) || p.id == -1)
				return;
		}
		// Equal money is enough to start.
		if (table.requiredMoney > GameApp.user.getMoney()) {
			MainController.showOkAlert("Bạn không thể bắt đầu do không đủ tiền cược.");
			return;
		}
		MainController.showNotice("Đang bắt đầu");
		RequestSender.getInstance().sendStartGameWithSpeed(table.roomId, table.tableId, table.speed);
	}
}
