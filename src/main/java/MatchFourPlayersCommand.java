/**
 * Asks TienLenSender to set this match to four players, by room and table id.
 */
final class MatchFourPlayersCommand extends MenuCommand {
	private final Match match;

	MatchFourPlayersCommand(Match match, String name) {
		super(name);
		this.match = match;
	}

	public final void execute() {
		TienLenSender.getInstance().sendPlayerCount(this.match.roomId, this.match.tableId, 4);
	}
}
