/**
 * Shows the please-wait notice, asks the server for the friend list, then sets
 * PlayerListScreen.onlineOnly to true.
 */
final class RequestFriendsToInviteCommand extends MenuCommand {

	RequestFriendsToInviteCommand(InviteFriendCommand menu, String caption) {
		super(caption);
	}

	public final void execute() {
		MainController.showPleaseWait();
		RequestSender.getInstance().requestFriendList();
		PlayerListScreen.onlineOnly = true;
	}
}
