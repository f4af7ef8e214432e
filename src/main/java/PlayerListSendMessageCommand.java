/**
 * Menu command that sends the shared input dialog's text as a message to the player currently
 * selected on the player list screen.
 */
final class PlayerListSendMessageCommand extends MenuCommand {
	private final PlayerListScreen screen;

	PlayerListSendMessageCommand(PlayerListScreen screen, String caption) {
		super(caption);
		this.screen = screen;
	}

	public final void execute() {
		Player friend = (Player) PlayerListScreen.getPlayers(this.screen).elementAt(PlayerListScreen.getSelectedIndex(this.screen));
		String text;
		// Empty text returns early, so no message, confirmation or cooldown change happens.
		if ((text = MainController.inputDialog.inputField.getText()).length() == 0)
			return;
		RequestSender.getInstance().sendMessage(friend.id, text);
		MainController.showOkMessage("Đã gửi tin nhắn");
		Screen.messageCooldown = 100;
	}
}
