final class LoadRoomListCommand extends MenuCommand2 {

	LoadRoomListCommand(TableUpdater owner, String text) {
		super(text);
	}

	public final void execute() {
		// The display is cleared unless the menu screen is current, and the notice is then shown.
		if (!Screen.isScreen(GameMidlet2.menuScreen)) {
			Screen.setScreen(null);
		}
		GameMidlet2.showNotice("Lấy danh sách phòng..");
		RequestSender.getInstance().requestTableList(GameMidlet2.menuScreen.roomId);
	}
}
