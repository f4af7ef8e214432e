/*
 * Builds and opens a menu of kick commands, one per occupied seat of the match other than the
 * user's.
 */
import java.util.Vector;

final class MatchKickListCommand extends MenuCommand {
	private final Match match;

	MatchKickListCommand(Match match, String name) {
		super(name);
		this.match = match;
	}

	public final void execute() {
		Match match = this.match;
		Vector actions = new Vector();
		for (int i = 0; i < match.seats.size(); i++) {
			Seat seat;
			// Lists every occupied seat except the one matching the user's id.
			if ((seat = (Seat) match.seats.elementAt(i)).id != MainController.user.id && seat.id != -1) {
				actions.addElement(new MatchKickCommand(match, seat.name, seat));
			}
		}
		// The menu opens even when no seat qualifies, with an empty list.
		Screen.mainMenu.open(actions, 0);
	}
}
