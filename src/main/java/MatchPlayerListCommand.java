import java.util.Vector;

final class MatchPlayerListCommand extends MenuCommand {
	private final Match owner;

	MatchPlayerListCommand(Match match, String label) {
		super(label);
		this.owner = match;
	}

	/**
	 * Lists every occupied seat except the one matching the user's id; seats with id -1 are
	 * empty.
	 */
	public final void execute() {
		Match match = owner;
		Vector items = new Vector();
		for (int i = 0; i < match.seats.size(); i++) {
			Seat seat;
			if ((seat = (Seat) match.seats.elementAt(i)).id != MainController.user.id
					&& seat.id != -1) {
				items.addElement(new MatchPlayerInfoCommand(match, seat.name, seat));
			}
		}

		// When no other seat is occupied, an empty vector is passed and the menu still opens at
		// index 0.
		Screen.mainMenu.open(items, 0);
	}
}
