final class SendMessageInputCommand extends MenuCommand2 {
	private final FriendChatScreen lobby;

	SendMessageInputCommand(FriendChatScreen screen, String caption) {
		super(caption);
		this.lobby = screen;
	}

	public final void execute() {
		// The friend is taken from the selected index before the text is checked.
		Player friend = (Player) FriendChatScreen.getFriends(this.lobby).elementAt(FriendChatScreen.getSelectedIndex(this.lobby));
		String text;
		// An empty message is dropped with no feedback.
		if ((text = MainController.inputDialog.okButton.getText()).length() == 0)
			return;
		RequestSender.getInstance().sendMessage(friend.id, text);
		MainController.showOkMessage("Đã gửi tin nhắn");
		Screen.ticksLeft = 100;
	}
}
