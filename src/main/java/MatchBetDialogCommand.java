/**
 * Menu entry that opens a bet-amount input dialog for the match that owns the menu. Confirming the
 * dialog runs SetBetAction on that match.
 */
final class MatchBetDialogCommand extends MenuCommand {

    private final BetCountPasswordMenu menu;

    MatchBetDialogCommand(BetCountPasswordMenu menu, final String caption) {
        super(caption);
        this.menu = menu;
    }

    public final void execute() {
        final Match match = BetCountPasswordMenu.getOwner(this.menu);
        MainController.showInputDialog("Số tiền cược", new SetBetAction(match, "OK"), GameApp.cancelCommand, 1);
    }
}
