/**
 * Shows progress, then sends the find-table request.
 */
final class AutoFindTableAction extends MenuCommand {
   /**
    * The owner argument is not stored; only the title is used.
    */
   AutoFindTableAction(RoomListMenuCommand owner, String title) {
      super(title);
   }

   public final void execute() {
      MainController.showPleaseWait();
      RequestSender.getInstance().sendFindTable();
   }
}
