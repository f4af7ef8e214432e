/**
 * Sends a player count of four for this table's room and table number through PhomSender.
 */
final class CardTableFourPlayersCommand extends MenuCommand {
	private final CardTable session;

	CardTableFourPlayersCommand(CardTable session, String name) {
		super(name);
		this.session = session;
	}

	public final void execute() {
		PhomSender.getInstance().sendPlayerCount(this.session.roomId, this.session.tableNo, 4);
	}
}
