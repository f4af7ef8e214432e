/**
 * Asks TienLenSender to set this match to two players, by room and table id.
 */
final class MatchTwoPlayersCommand extends MenuCommand {
	private final Match match;

	MatchTwoPlayersCommand(Match match, String name) {
		super(name);
		this.match = match;
	}

	public final void execute() {
		TienLenSender.getInstance().sendPlayerCount(this.match.roomId, this.match.tableId, 2);
	}
}
