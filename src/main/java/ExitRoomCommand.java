final class ExitRoomCommand extends MenuCommand2 {

	ExitRoomCommand(FriendsMenuCommand menu, String caption) {
		super(caption);
	}

	public final void execute() {
		MainController.showPleaseWait();
		// The please-wait screen is shown before the request goes out.
		RequestSender.getInstance().requestFriendList();
		FriendChatScreen.onlineOnly = true;
	}
}
