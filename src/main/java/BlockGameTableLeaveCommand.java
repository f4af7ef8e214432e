/**
 * Sends a "leave table" packet to the server.
 */
final class BlockGameTableLeaveCommand extends MenuCommand {

    private final BlockGameTableScreen table;

    BlockGameTableLeaveCommand(BlockGameTableScreen table, String label) {
        super(label);
        this.table = table;
    }

    @Override
    public final void execute() {
        // Sends the leave first, then the table-list request for the same room id.
        BlockGameTableScreen table = this.table;
        MainController.showNotice("\u0110ang r\u1eddi b\u00e0n...");
        // Packet carries room id and table id, in that order.
        RequestSender.getInstance().sendLeaveTable(table.roomId, table.tableId);
        // The table list is requested right after the leave, without waiting for any reply, and
        // both requests use the same room id.
        RequestSender.getInstance().requestTableList(table.roomId);
    }
}
