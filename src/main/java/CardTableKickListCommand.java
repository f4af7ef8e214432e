/*
 * Opens a menu with one kick entry per occupied seat other than the local user's, each bound to
 * that player.
 */
import java.util.Vector;

final class CardTableKickListCommand extends MenuCommand {
	private final CardTable session;

	CardTableKickListCommand(CardTable session, String name) {
		super(name);
		this.session = session;
	}

	public final void execute() {
		Vector actions = new Vector();
		for (int i = 0; i < session.players.size(); i++) {
			Player player;
			// An id of -1 marks an empty seat; if nothing qualifies, an empty menu still opens.
			if ((player = (Player) session.players.elementAt(i)).id != MainController.user.id && player.id != -1) {
				actions.addElement(new CardTableKickCommand(session, player.name, player));
			}
		}
		Screen.mainMenu.open(actions, 0);
	}
}
