final class QuitConfirmCommand extends MenuCommand2 {
	private final ShowMessageMenuCommand owner;

	QuitConfirmCommand(ShowMessageMenuCommand owner, String title) {
		super(title);
		this.owner = owner;
	}

	/**
	 * Asks for confirmation first. Quitting mid-game counts as a loss, and only "Có" runs the end
	 * action.
	 */
	public final void execute() {
		Match match = ShowMessageMenuCommand.getOwner(this.owner);
		CoEndAction endAction = new CoEndAction(match);
		MainController.showDialog("Bạn có chắc muốn thoát? Nếu đang chơi bạn sẽ bị xử thua.", new RunTaskCommand(match, "Có", endAction), null, GameMidlet2.cancelCommand);
		return;
	}
}
