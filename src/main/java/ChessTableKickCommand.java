/**
 * Kick command that walks the owner's slots and sends a kick, with room and table ids, for each
 * slot whose player id differs from the user's.
 */
final class ChessTableKickCommand extends MenuCommand {

	private final ChessTableScreen owner;

	ChessTableKickCommand(final ChessTableScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		final ChessTableScreen room = this.owner;
		for (int i = 0; i < room.slots.size(); ++i) {
			final Player player;
			if ((player = (Player) room.slots.elementAt(i)).id != GameApp.user.id) {
				RequestSender.getInstance().sendKick(room.roomId, room.tableId, player.id);
			}
		}
	}
}
