/**
 * Menu command that leaves the current table: it resets the table screen, asks to leave that
 * room's table, then requests the room's table list, showing a notice before each request.
 */
final class ExitTableCommand extends MenuCommand {

    private final CoTuongScreen table;

    ExitTableCommand(CoTuongScreen table, String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        this.table.reset();
        MainController.showNotice("Rời bàn");
        RequestSender.getInstance().sendLeaveTable(this.table.roomId, this.table.tableId);
        MainController.showNotice("Lấy danh sách bàn..");
        RequestSender.getInstance().requestTableList(this.table.roomId);
    }
}
