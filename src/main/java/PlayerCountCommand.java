import java.util.Vector;

final class PlayerCountCommand extends MenuCommand2 {

    private final BetCountPasswordMenu menu;

    PlayerCountCommand(BetCountPasswordMenu menu, final String s) {
        super(s);
        this.menu = menu;
    }

    /**
     * Offers the modes in the order 4, 3 and 2 players, with the first highlighted.
     */
    public final void execute() {
        final Match match = BetCountPasswordMenu.getOwner(this.menu);
        final Vector vector;
        (vector = new Vector()).addElement(new RequestActionCommand(match, "4 người"));
        vector.addElement(new PlayActionThreeCommand(match, "3 người"));
        vector.addElement(new PlayActionCommand(match, "Solo 2 người"));
        Screen.mainMenu.open(vector, 0);
    }
}
