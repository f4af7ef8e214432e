/**
 * Lazily created singleton that sends table actions over the shared connection. Each send method
 * opens a packet with a fixed opcode, writes the room and table bytes, sends it, then closes it.
 * Write errors are ignored, so the packet is sent even if a write fails.
 */
public final class BlockGameSender {
   PacketConnection connection = SocketClient.getInstance();
   private static BlockGameSender instance;

   public static BlockGameSender getInstance() {
      if (instance == null) {
         instance = new BlockGameSender();
      }

      return instance;
   }

   public final void sendResign(byte roomId, byte tableId) {
      Packet packet = new Packet(27);

      try {
         packet.getOutputStream().writeByte(roomId);
         packet.getOutputStream().writeByte(tableId);
      } catch (Exception ignored) {
      }

      this.connection.sendPacket(packet);
      packet.close();
   }

   public final void sendDrawAnswer(byte roomId, byte tableId, boolean accept) {
      Packet packet = new Packet(24);

      try {
         packet.getOutputStream().writeByte(roomId);
         packet.getOutputStream().writeByte(tableId);
         // Adds the answer after the two ids, so a draw reply carries one more field than a resign
         // packet.
         packet.getOutputStream().writeBoolean(accept);
      } catch (Exception ignored) {
      }

      this.connection.sendPacket(packet);
      packet.close();
   }
}
