/**
 * Shows the please-wait notice, asks the server for top players of MainController.gameId, then
 * sets PlayerListScreen.onlineOnly to true.
 */
final class RequestTopPlayersToInviteCommand extends MenuCommand {

	RequestTopPlayersToInviteCommand(InviteFriendCommand menu, String caption) {
		super(caption);
	}

	public final void execute() {
		MainController.showPleaseWait();
		RequestSender.getInstance().requestTopPlayers(0, MainController.gameId);
		PlayerListScreen.onlineOnly = true;
	}
}
