/**
 * Leaves the current game, then sends two requests for the room's table list and shows a wait
 * notice.
 */
final class ChessQuitCommand extends MenuCommand2{
   private final ChessScreen owner;

   ChessQuitCommand(ChessScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.leaveGame();
      PacketSender3.getInstance().sendByteByte(this.owner.roomId, this.owner.playerId);
      PacketSender3.getInstance().sendByte7(this.owner.roomId);
      MainController.showNotice("Lấy danh sách bàn..");
   }
}
