/*
 * Opens the popup menu listing each seated player other than the user, each as a
 * SelectPlayerCommand. Empty slots have id -1 and are skipped, so with no other players the menu
 * opens empty.
 */
import java.util.Vector;

final class InfoCommand extends MenuCommand {

	private final ChessTableScreen owner;

	InfoCommand(final ChessTableScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		final ChessTableScreen room = this.owner;
		final Vector v = new Vector();
		for (int i = 0; i < room.slots.size(); ++i) {
			final Player player;
			if ((player = (Player) room.slots.elementAt(i)).id != MainController.user.id && player.id != -1) {
				v.addElement(new SelectPlayerCommand(null, player.name, player));
			}
		}
		Screen.mainMenu.open(v, 0);
	}
}
