final class CaroTableKickCommand extends MenuCommand {

    private final CaroTableScreen game;

    CaroTableKickCommand(CaroTableScreen game, String label) {
        super(label);
        this.game = game;
    }

    /**
     * Sends one kick per other player at the table; the local player is skipped by id.
     */
    public final void execute() {
        CaroTableScreen game = this.game;
        Player p = null;
        // showMenu offers this command only when no seat holds id -1, so each id reached is a
        // seated player.
        for (int i = 0; i < game.players.size(); i++) {
            if ((p = ((Player) game.players.elementAt(i))).id != MainController.user.id) {
                RequestSender.getInstance().sendKick(game.roomId, game.tableNo, p.id);
            }
        }
    }
}
