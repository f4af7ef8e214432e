/**
 * Sends a "leave table" packet to the server.
 */
final class LeaveTableAction2 extends MenuCommand2 {

    private final ReadyScreen table;

    LeaveTableAction2(ReadyScreen table, String label) {
        super(label);
        this.table = table;
    }

    @Override
    public final void execute() {
        // Sends seat-level leave first, then the table-list request for the same table index.
        ReadyScreen table = this.table;
        MainController.showNotice("\u0110ang r\u1eddi b\u00e0n...");
        // Packet carries table index and seat index, in that order.
        RequestSender.getInstance().sendLeaveTable(table.tableIndex, table.seatIndex);
        RequestSender.getInstance().requestTableList(table.tableIndex);
    }
}
