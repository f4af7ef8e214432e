/**
 * Shows the please-wait notice, then sends a waiting-room request through RequestSender.
 */
final class RequestWaitingPlayersCommand extends MenuCommand {

	RequestWaitingPlayersCommand(InviteFriendCommand owner, String text) {
		super(text);
	}

	public final void execute() {
		MainController.showPleaseWait();
		RequestSender.getInstance().requestWaitingRoom();
	}
}
