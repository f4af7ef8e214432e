/**
 * Shows a notice, then asks the server for the room list through RequestSender.
 */
final class RequestRoomListAction extends MenuCommand {
   RequestRoomListAction(RoomListMenuCommand owner, String title) {
      super(title);
   }

   public final void execute() {
      MainController.showNotice("Lấy danh sách phòng..");
      RequestSender.getInstance().requestRoomList();
   }
}
