final class LoadRoomListCommand extends MenuCommand2 {

	LoadRoomListCommand(TableUpdater scr, String text) {
		super(text);
	}

	public final void execute() {
		// The display is cleared unless the menu screen is current, and the notice is then shown.
		if (!Screen.isCurrent(GameMidlet2.menuScreen)) {
			Screen.getDisplay().show(null);
		}
		GameMidlet2.showNotice("Lấy danh sách phòng..");
		PacketSender3.getInstance().sendInt34(GameMidlet2.menuScreen.roomId);
	}
}
