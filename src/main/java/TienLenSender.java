/**
 * Lazily created singleton that builds outgoing table packets and hands them to the SocketClient
 * connection captured when the instance is made. Each method writes the room byte and the table
 * byte, then its payload: sendCards (type 21) adds a count byte and one byte per card, so cards
 * {3, 7} become room, table, 2, 3, 7; sendPass (type 49) sends nothing more; sendPlayerCount (type
 * 56) adds one byte. A write exception is swallowed, and the packet is still sent and then closed.
 */
public final class TienLenSender {
    PacketConnection connection = SocketClient.getInstance();
    private static TienLenSender instance;

    public static TienLenSender getInstance() {
        if (instance == null) {
            instance = new TienLenSender();
        }
        return instance;
    }

    public final void sendCards(byte roomId, byte tableId, byte[] cards) {
        Packet packet = new Packet(21);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
            packet.getOutputStream().writeByte(cards.length);
            for (int i = 0; i < cards.length; i++) {
                packet.getOutputStream().write(cards[i]);
            }
        } catch (Exception exception) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendPass(byte roomId, byte tableId) {
        Packet packet = new Packet(49);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
        } catch (Exception exception) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendPlayerCount(byte roomId, byte tableId, int count) {
        Packet packet = new Packet(56);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
            // writeByte keeps only the low 8 bits of the count.
            packet.getOutputStream().writeByte(count);
        } catch (Exception exception) {
        }
        connection.sendPacket(packet);
        packet.close();
    }
}
