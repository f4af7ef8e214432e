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
      MenuHandler handler = this.menu;
        MainController.showOkMessage("Đang rời bàn...");
      RequestSender.getInstance().sendLeaveTable(handler.tableId, handler.seatId);
      RequestSender.getInstance().requestTableList(handler.tableId);
   }
}
