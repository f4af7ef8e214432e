final class RequestWaitingPlayersCommand extends MenuCommand2 {

	RequestWaitingPlayersCommand(FriendsMenuCommand owner, String text) {
		super(text);
	}

	public final void execute() {
		MainController.showPleaseWait();
		// The please-wait screen stays until a reply arrives.
		RequestSender.getInstance().requestWaitingRoom();
	}
}
