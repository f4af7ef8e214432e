/**
 * Goes back unless a Co Tuong game or table screen is showing, shows a notice, then requests the
 * table list for the table screen's room.
 */
final class CoTuongTableListCommand extends MenuCommand {

	CoTuongTableListCommand(CoTuongActions owner, String text) {
		super(text);
	}

	public final void execute() {
		// tai sanh
		if (!Screen.isScreen(CoTuongScreen.getInstance()) && !Screen.isScreen(CoTuongTableScreen.getInstance())) {
			Screen.getScreen().goBack(null);
		}
		MainController.showNotice("Lấy danh sách bàn..");
		RequestSender.getInstance().requestTableList(CoTuongTableScreen.getInstance().roomId);
	}
}
