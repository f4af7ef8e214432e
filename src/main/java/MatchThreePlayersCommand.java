/**
 * Asks TienLenSender to set this match to three players, by room and table id.
 */
final class MatchThreePlayersCommand extends MenuCommand {
	private final Match match;

	MatchThreePlayersCommand(Match match, String name) {
		super(name);
		this.match = match;
	}

	public final void execute() {
		TienLenSender.getInstance().sendPlayerCount(this.match.roomId, this.match.tableId, 3);
	}
}
