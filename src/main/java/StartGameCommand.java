final class StartGameCommand extends MenuCommand2 {

	StartGameCommand(FriendsMenuCommand scr, String text) {
		super(text);
	}

	public final void execute() {
		MainController.showPleaseWait();
		// The please-wait screen is shown before the request, and the reply is expected to replace
		// it.
		PacketSender3.getInstance().sendIntByte(0, MainController.menuState);
		FriendChatScreen.onlineOnly = true;
	}
}
