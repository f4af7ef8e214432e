final class BetCommand3 extends MenuCommand2 {

    private final BetCountPasswordMenu menu;

    BetCommand3(BetCountPasswordMenu menu, final String s) {
        super(s);
        this.menu = menu;
    }

    /**
     * Asks for a bet amount, and the OK action applies it to this menu's match.
     */
    public final void execute() {
        final Match match = BetCountPasswordMenu.getOwner(this.menu);
        final SetBetAction action = new SetBetAction(match, "OK");
        MainController.showMessage("Số tiền cược", action, GameMidlet2.cancelCommand, 1);
    }
}
