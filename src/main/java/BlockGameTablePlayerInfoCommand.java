import java.util.Vector;

/**
 * Menu entry that lists the other seated players as SelectPlayerCommand items.
 */
final class BlockGameTablePlayerInfoCommand extends MenuCommand {
	private final BlockGameTableScreen table;

	BlockGameTablePlayerInfoCommand(BlockGameTableScreen table, String name) {
		super(name);
		this.table = table;
	}

	public final void execute() {
		BlockGameTableScreen table = this.table;
		Vector actions = new Vector();
		for (int i = 0; i < table.players.size(); i++) {
			Player player;
			// Lists every occupied seat except the local one, in order; choosing one sends the
			// request and stores the rank.
			if ((player = (Player) table.players.elementAt(i)).id != MainController.user.id && player.id != -1) {
				actions.addElement(new SelectPlayerCommand(null, player.name, player));
			}
		}
		// The popup opens on the first entry, and it still opens when no other seat is occupied.
		Screen.mainMenu.open(actions, 0);
	}
}
