final class BlockGameTableKickCommand extends MenuCommand {

    private final BlockGameTableScreen table;

    BlockGameTableKickCommand(BlockGameTableScreen table, String label) {
        super(label);
        this.table = table;
    }

    /**
     * Sends one kick per other player at the table; the local player is skipped by id.
     */
    public final void execute() {
        BlockGameTableScreen table = this.table;

        Player p = null;
        // Reads the players vector live, so its size is checked on each pass.
        for (int i = 0; i < table.players.size(); i++) {
            // Assigns and tests in one step; p keeps the last player examined.
            if ((p = (Player) table.players.elementAt(i)).id != MainController.user.id) {
                // One request per matching player. Nothing is sent when only the local player is
                // seated.
                RequestSender.getInstance().sendKick(table.roomId, table.tableId, p.id);
            }
        }
    }
}
