/**
 * Calls setScreen(null) unless the Phom screen is showing, shows a notice, then requests that
 * screen room's table list.
 */
final class PhomTableListCommand extends MenuCommand {

	PhomTableListCommand(PhomActions owner, String text) {
		super(text);
	}

	public final void execute() {
		if (!Screen.isScreen(GameApp.phomScreen)) {
			Screen.setScreen(null);
		}
		GameApp.showNotice("Lấy danh sách phòng..");
		RequestSender.getInstance().requestTableList(GameApp.phomScreen.roomId);
	}
}
