final class LoadTableListCommand extends MenuCommand2 {

	LoadTableListCommand(RoomUpdates scr, String text) {
		super(text);
	}

	public final void execute() {
		// tai sanh
		if (!Screen.isCurrent(WaitingScreen.getInstance()) || !Screen.isCurrent(TableScreen.getInstance())) {
			Screen.getDisplay().show(null);
		}
		// The room id is taken from the table screen singleton.
		MainController.showNotice("Lấy danh sách bàn..");
		PacketSender3.getInstance().sendInt34(TableScreen.getInstance().roomId);
	}
}
