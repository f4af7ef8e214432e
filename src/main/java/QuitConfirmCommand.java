/**
 * Shows a confirmation dialog for the owner's match, whose "Có" command runs a MatchLeaveAction on
 * that match, with the shared cancelCommand on the right and no middle command.
 */
final class QuitConfirmCommand extends MenuCommand {
	private final MatchGameMenuCommand owner;

	QuitConfirmCommand(MatchGameMenuCommand owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		Match match = MatchGameMenuCommand.getOwner(this.owner);
		MatchLeaveAction endAction = new MatchLeaveAction(match);
		MainController.showDialog("Bạn có chắc muốn thoát? Nếu đang chơi bạn sẽ bị xử thua.", new RunTaskCommand(match, "Có", endAction), null, GameApp.cancelCommand);
	}
}
