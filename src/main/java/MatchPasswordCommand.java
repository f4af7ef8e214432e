/**
 * Menu entry that shows the password prompt for the match that owns the given menu.
 */
final class MatchPasswordCommand extends MenuCommand {

    private final BetCountPasswordMenu menu;

    MatchPasswordCommand(BetCountPasswordMenu menu, final String s) {
        super(s);
        this.menu = menu;
    }

    public final void execute() {
        Match.showPasswordPrompt(BetCountPasswordMenu.getOwner(this.menu));
    }
}
