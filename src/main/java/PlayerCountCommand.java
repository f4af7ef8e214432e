/*
 * Menu entry that offers player counts for the match that owns the menu. It builds a submenu of
 * four-player, three-player and two-player solo commands bound to that match and opens it in the
 * main menu.
 */
import java.util.Vector;

final class PlayerCountCommand extends MenuCommand {

    private final BetCountPasswordMenu menu;

    PlayerCountCommand(BetCountPasswordMenu menu, final String s) {
        super(s);
        this.menu = menu;
    }

    public final void execute() {
        final Match match = BetCountPasswordMenu.getOwner(this.menu);
        final Vector vector;
        (vector = new Vector()).addElement(new MatchFourPlayersCommand(match, "4 người"));
        vector.addElement(new MatchThreePlayersCommand(match, "3 người"));
        vector.addElement(new MatchTwoPlayersCommand(match, "Solo 2 người"));
        Screen.mainMenu.open(vector, 0);
    }
}
