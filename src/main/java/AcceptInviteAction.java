/**
 * Accepts an invite only if a registered listener accepts this gameId.
 */
final class AcceptInviteAction extends MenuCommand {
   private final byte gameId;
   private final byte roomId;
   private final byte tableNo;
   private final String password;

   /**
    * The owner argument is not stored; tableId becomes tableNo, which execute sends together with
    * roomId and password.
    */
   AcceptInviteAction(LobbyActions owner, String title, byte gameId, byte roomId, byte tableId, String password) {
      super(title);
      this.gameId = gameId;
      this.roomId = roomId;
      this.tableNo = tableId;
      this.password = password;
   }

   public final void execute() {
      int i = 0;

      while(true) {
         // Scans LobbyActions.handlers in order, and the first listener whose accepts returns true
         // for gameId starts the join, so an empty list goes straight to the message below.
         if (i < LobbyActions.handlers.size()) {
            GamePacketListener handler = (GamePacketListener)LobbyActions.handlers.elementAt(i);
            if (!handler.accepts(this.gameId)) {
               ++i;
               continue;
            }

            // The game is selected before the join request is sent.
            LobbyActions.selectGame(this.gameId, false);
            MainController.showNotice("Vào bàn...");
            RequestSender.getInstance().sendJoinTable(this.roomId, this.tableNo, this.password);
            return;
         }

         // Reached only when no listener accepts the gameId.
         MainController.showOkMessage("Bạn không thể nhận lời mời. Hãy tải phiên bản đầy đủ mới nhất.");
         return;
      }
   }
}
