/**
 * Leaves the Caro table: shows a waiting message, sends a leave request for the table's room and
 * table number, then asks for that room's table list.
 */
final class CaroTableLeaveCommand extends MenuCommand {
   private final CaroTableScreen table;

   CaroTableLeaveCommand(CaroTableScreen owner, String title) {
      super(title);
      this.table = owner;
   }

   public final void execute() {
      CaroTableScreen table = this.table;
      MainController.showOkMessage("Đang rời bàn...");
      RequestSender.getInstance().sendLeaveTable(table.roomId, table.tableNo);
      RequestSender.getInstance().requestTableList(table.roomId);
   }
}
