/**
 * Accepts an invite only if a registered listener accepts this playerId.
 */
final class AcceptInviteAction extends MenuCommand2 {
   private final byte playerId;
   private final byte tableId;
   private final byte seatIndex;
   private final String inviteCode;

   AcceptInviteAction(Navigator3 owner, String title, byte gameId, byte roomId, byte tableId, String password) {
      super(title);
      this.playerId = gameId;
      this.tableId = roomId;
      this.seatIndex = tableId;
      this.inviteCode = password;
   }

   public final void execute() {
      int i = 0;

      // Scans the listeners in order and joins on the first match.
      while(true) {
         if (i < Navigator3.handlers.size()) {
            InputListener handler = (InputListener)Navigator3.handlers.elementAt(i);
            if (!handler.accepts(this.playerId)) {
               ++i;
               continue;
            }

            Navigator3.handleRoomListResult(this.playerId, false);
            MainController.showNotice("Vào bàn...");
            PacketSender3.getInstance().sendByteByteStringAlt(this.tableId, this.seatIndex, this.inviteCode);
            return;
         }

         // Reached only when no listener accepts the playerId.
         MainController.showOkMessage("Bạn không thể nhận lời mời. Hãy tải phiên bản đầy đủ mới nhất.");
         return;
      }
   }
}
