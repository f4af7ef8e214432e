import java.util.Vector;

final class BuildSeatListCommand extends MenuCommand2 {
	private final CardTable session;

	BuildSeatListCommand(CardTable session, String name) {
		super(name);
		this.session = session;
	}

	public final void execute() {
		Vector actions = new Vector();
		for (int i = 0; i < session.players.size(); i++) {
			Player player;
			// Offers one seat action per occupied seat other than the local one.
			if ((player = (Player) session.players.elementAt(i)).id != MainController.selectedRoom.id && player.id != -1) {
				actions.addElement(new SendSeatAction(session, player.name, player));
			}
		}
		Screen.mainMenu.open(actions, 0);
	}
}
