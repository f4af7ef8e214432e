/**
 * Searches for a friend by the name typed in the input dialog.
 */
final class PlayerListFindFriendCommand extends MenuCommand {
	PlayerListFindFriendCommand(PlayerListScreen screen, String caption) {
		super(caption);
	}

	public final void execute() {
		// Fewer than four characters gets a message and no search, so "abc" is refused and "abcd"
		// is sent.
		if (MainController.inputDialog.inputField.getText().length() < 4) {
			MainController.showOkMessage("Bạn phải nhập ít nhất 4 ký tự");
		} else {
			MainController.showNotice("Đang tìm người bạn này...");
			RequestSender.getInstance().searchFriend(MainController.inputDialog.inputField.getText());
		}
	}
}
