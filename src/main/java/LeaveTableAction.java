/**
 * Leaves the table, then sends the room-level request for the same room.
 */
final class LeaveTableAction extends MenuCommand2 {
   private final MenuHandler menu;

   LeaveTableAction(MenuHandler owner, String title) {
      super(title);
      this.menu = owner;
   }

   public final void execute() {
      MenuHandler table = this.menu;
      MainController.showOkMessage("Đang rời bàn...");
      RequestSender.getInstance().sendLeaveTable(table.tableId, table.seatId);
      RequestSender.getInstance().requestTableList(table.tableId);
   }
}
