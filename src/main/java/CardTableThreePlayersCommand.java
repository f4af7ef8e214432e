/**
 * Sends a player count of three for this table's room and table number through PhomSender.
 */
final class CardTableThreePlayersCommand extends MenuCommand {
	private final CardTable session;

	CardTableThreePlayersCommand(CardTable session, String name) {
		super(name);
		this.session = session;
	}

	public final void execute() {
		PhomSender.getInstance().sendPlayerCount(this.session.roomId, this.session.tableNo, 3);
	}
}
