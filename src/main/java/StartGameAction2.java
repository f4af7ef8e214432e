/**
 * Start command that sends a start request only when every other seated player is ready.
 */
final class StartGameAction2 extends MenuCommand2 {
   private final Match owner;

   StartGameAction2(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      Match board = this.owner;
      int readyCount = 0;
      int otherCount = 0;

      for(int i = 0; i < board.seats.size(); ++i) {
         Seat seat = (Seat)board.seats.elementAt(i);
         // Skips the selected room's own id and empty seats, marked by id -1.
         if (seat.id != MainController.selectedRoom.id && seat.id != -1) {
            if (seat.ready) {
               ++readyCount;
            } else {
               ++otherCount;
            }
         }
      }

      // Nothing happens if no other player is ready or anyone is still unready.
      if (readyCount == 0 || otherCount > 0) {
         return;
      }

      // A host with less money than the bet is told so, and no start request is sent.
      if (board.bet > MainController.selectedRoom.getMoney()) {
            GameMidlet2.showOkAlert("Bạn không đủ tiền cược.");
            return;
      }

        GameMidlet2.showNotice("Đang bắt đầu");
      PacketSender3.getInstance().sendByteByteTwenty(board.roomId, board.tableId);
   }
}
