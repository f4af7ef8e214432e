final class LoadTableListCommand extends MenuCommand2 {

	LoadTableListCommand(RoomUpdates owner, String text) {
		super(text);
	}

	public final void execute() {
		// tai sanh
		if (!Screen.isScreen(WaitingScreen.getInstance()) && !Screen.isScreen(TableScreen.getInstance())) {
			Screen.getScreen().goBack(null);
		}
		// The room id is taken from the table screen singleton.
		MainController.showNotice("Lấy danh sách bàn..");
		RequestSender.getInstance().requestTableList(TableScreen.getInstance().roomId);
	}
}
