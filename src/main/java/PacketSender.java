/**
 * Lazily created singleton that writes outgoing packets to the socket client.
 */
public final class PacketSender {
    PacketHandler5 connection = SocketClient.getInstance();
    private static PacketSender instance;

    public static PacketSender getInstance() {
        if (instance == null) {
            instance = new PacketSender();
        }
        return instance;
    }

    /**
     * Sends command 21. The length is written as one byte, so arrays longer than 255 are truncated
     * in the header while every byte is still written.
     */
    public final void sendBytes(byte b, byte second, byte[] bytes) {
        Packet packet = new Packet(21);
        try {
            packet.getOutputStream().writeByte(b);
            packet.getOutputStream().writeByte(second);
            packet.getOutputStream().writeByte(bytes.length);
            for (int i = 0; i < bytes.length; i++) {
                packet.getOutputStream().write(bytes[i]);
            }
        } catch (Exception exception) {
        }
        // The packet is sent even if writing failed, which could leave it partial.
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendPair(byte b, byte second) {
        Packet packet = new Packet(49);
        try {
            packet.getOutputStream().writeByte(b);
            packet.getOutputStream().writeByte(second);
        } catch (Exception exception) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendValue(byte b, byte second, int i) {
        Packet packet = new Packet(56);
        try {
            packet.getOutputStream().writeByte(b);
            packet.getOutputStream().writeByte(second);
            // writeByte keeps only the low 8 bits of the value.
            packet.getOutputStream().writeByte(i);
        } catch (Exception exception) {
        }
        connection.sendPacket(packet);
        packet.close();
    }
}
