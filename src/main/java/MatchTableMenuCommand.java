final class MatchTableMenuCommand extends MenuCommand {
	private final Match owner;

	/**
	 * The match given here is the one whose menu execute shows.
	 */
	MatchTableMenuCommand(Match match, String label) {
		super(label);
		this.owner = match;
	}

	public final void execute() {
		// Delegates to the match's static menu helper.
		Match.showMenu(owner);
	}
}
