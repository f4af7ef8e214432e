/**
 * Builds a type 27 packet holding only the owner's roomId and tableId bytes, so it has no trailing
 * boolean as the type 24 packet has. It sends the packet through ChessSender's network and closes
 * it, even if a write failed.
 */
final class ChessResignCommand extends MenuCommand{
   private final ChessScreen owner;

   ChessResignCommand(ChessScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      ChessSender sender = ChessSender.getInstance();
      byte roomId = this.owner.roomId;
      byte playerId = this.owner.tableId;
      Packet packet = new Packet(27);
      try {
         packet.getOutputStream().writeByte(roomId);
         packet.getOutputStream().writeByte(playerId);
      } catch (Exception e) {
      }
      sender.network.sendPacket(packet);
      packet.close();
   }
}
