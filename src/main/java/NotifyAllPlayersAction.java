final class NotifyAllPlayersAction extends MenuCommand2 {

    private final MenuHandler game;

    NotifyAllPlayersAction(MenuHandler game, String label) {
        super(label);
        this.game = game;
    }

    /**
     * Sends one notice per other player in the game; the local player is skipped by id.
     */
    public final void execute() {
        MenuHandler game = this.game;
        Player p = null;
        for (int i = 0; i < game.players.size(); i++) {
            if ((p = ((Player) game.players.elementAt(i))).id != MainController.user.id) {
                RequestSender.getInstance().sendKick(game.tableId, game.seatId, p.id);
            }
        }
    }
}
