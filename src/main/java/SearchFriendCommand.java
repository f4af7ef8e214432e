final class SearchFriendCommand extends MenuCommand2 {
	SearchFriendCommand(FriendChatScreen lobby, String name) {
		super(name);
	}

	public final void execute() {
		// Searches need at least four characters of input.
		if (MainController.dialogScreen.input.getText().length() < 4) {
			MainController.showOkMessage("Bạn phải nhập ít nhất 4 ký tự");
		} else {
			MainController.showNotice("Đang tìm người bạn này...");
			PacketSender3.getInstance().sendString36(MainController.dialogScreen.input.getText());
		}
	}
}
