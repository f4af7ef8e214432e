import java.util.Vector;

final class CardTablePlayerInfoCommand extends MenuCommand {

	private final CardTable table;

	CardTablePlayerInfoCommand(CardTable table, String text) {
		super(text);
		this.table = table;
	}

	public final void execute() {
		Player p;
		Vector cmds = new Vector();
		for (int i = 0; i < table.players.size(); i++) {
			 p = (Player)table.players.elementAt(i);
			 // The user's id and empty seats (id -1) are left out of the list.
			 if (p.id != MainController.user.id && p.id != -1) {
				cmds.addElement(new SelectPlayerCommand(table, p.name, p));
			 }
		}
		// With no other seated player the menu opens empty. Entries follow seat order.
		Screen.mainMenu.open(cmds, 0);
	}
}
