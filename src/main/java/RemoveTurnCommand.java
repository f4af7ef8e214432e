/**
 * Asks for confirmation before passing the turn; choosing Có runs a MatchPassTurnAction on the
 * match, and cancel uses the shared cancel command.
 */
final class RemoveTurnCommand extends MenuCommand {
	private final Match owner;

	RemoveTurnCommand(Match match, String label) {
		super(label);
		this.owner = match;
	}

	public final void execute() {
		Match match = owner;
		MatchPassTurnAction resetTableCommand = new MatchPassTurnAction(match);
		MainController.showDialog("Bạn có chắc muốn bỏ lượt?",
				new WrapperCommand(match, "Có", resetTableCommand),
				null, MainController.cancelCommand);
	}
}
