/**
 * Start command that sends a start request only when every other seated player is ready.
 */
final class MatchStartCommand extends MenuCommand {
   private final Match owner;

   MatchStartCommand(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   /**
    * A start request needs at least one other seated player, all of them ready, and user money of
    * at least the bet. Example: two others ready and one unready sends nothing.
    */
   public final void execute() {
      Match match = this.owner;
      int readyCount = 0;
      int unreadyCount = 0;

      for(int i = 0; i < match.seats.size(); ++i) {
         Seat seat = (Seat)match.seats.elementAt(i);
         // Skips the user's own id and empty seats, marked by id -1.
         if (seat.id != MainController.user.id && seat.id != -1) {
            if (seat.ready) {
               ++readyCount;
            } else {
               ++unreadyCount;
            }
         }
      }

      // Nothing happens if no other player is ready or anyone is still unready.
      if (readyCount == 0 || unreadyCount > 0) {
         return;
      }

      // A host with less money than the bet is told so, and no start request is sent.
      if (match.bet > MainController.user.getMoney()) {
            GameApp.showOkAlert("Bạn không đủ tiền cược.");
            return;
      }

        GameApp.showNotice("Đang bắt đầu");
      RequestSender.getInstance().sendStartGame(match.roomId, match.tableId);
   }
}
