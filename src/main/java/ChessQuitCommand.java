/**
 * Leaves the game on the owning screen, then asks the server to drop it from its table and send
 * that room's table list, and shows a loading notice. roomId and tableId are read after leaveGame
 * returns.
 */
final class ChessQuitCommand extends MenuCommand{
   private final ChessScreen owner;

   ChessQuitCommand(ChessScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.leaveGame();
      RequestSender.getInstance().sendLeaveTable(this.owner.roomId, this.owner.tableId);
      RequestSender.getInstance().requestTableList(this.owner.roomId);
      MainController.showNotice("Lấy danh sách bàn..");
   }
}
