/**
 * Builds a type 24 packet holding the owner's roomId byte, its tableId byte and the boolean true,
 * sends it over the ChessSender network and closes it. An exception while writing is caught and
 * ignored, and the packet is still sent.
 */
final class ChessOfferDrawCommand extends MenuCommand{
   private final ChessScreen owner;

   ChessOfferDrawCommand(ChessScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      ChessSender sender = ChessSender.getInstance();
      byte roomId = this.owner.roomId;
      byte playerId = this.owner.tableId;
      Packet packet = new Packet(24);
      try {
         packet.getOutputStream().writeByte(roomId);
         packet.getOutputStream().writeByte(playerId);
         packet.getOutputStream().writeBoolean(true);
      } catch (Exception e) {
      }
      sender.network.sendPacket(packet);
      packet.close();
   }
}
