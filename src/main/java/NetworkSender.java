public final class NetworkSender {

    private PacketHandler5 connection;
    private Packet packet;
    private static NetworkSender instance;

    public NetworkSender() {
        connection = SocketClient.getInstance();
    }

    public static NetworkSender getInstance() {
        if (instance == null) {
            instance = new NetworkSender();
        }

        return instance;
    }

    public final void sendMove(byte roomId, byte seatId, int value) {
        // Uses a local packet, unlike the other senders, which reuse the shared field.
        Packet packet = new Packet(56);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(seatId);
            // writeByte keeps only the low 8 bits of value.
            packet.getOutputStream().writeByte(value);
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendTrade(byte roomId, byte seatId, byte value) {
        packet = new Packet(21);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(seatId);
            packet.getOutputStream().writeByte(value);
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendAction(byte roomId, byte seatId) {
        packet = new Packet(63);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(seatId);
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    /**
     * Sends every value as one byte, followed by selectionIndex.
     */
    public final void sendSelection(byte roomId, byte seatId, int[] values, byte selectionIndex) {
        packet = new Packet(64);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(seatId);
            for (int p = 0; p < values.length; p++) {
                packet.getOutputStream().writeByte(values[p]);
            }
            packet.getOutputStream().writeByte(selectionIndex);
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    /**
     * Only cards with a non-zero group are written. A -1 byte separates runs of different group and
     * closes a run when a group-0 card follows. A trailing run gets no closing -1.
     */
    public final void sendPlayers(int roomId, int slotType, Card[] cards) {
        packet = new Packet(65);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(slotType);
            byte prevSuit = -1;
            for (int i = 0; i < cards.length; i++) {
                if (cards[i].group != 0) {
                    if (cards[i].group != prevSuit && prevSuit != -1) {
                        packet.getOutputStream().writeByte(-1);
                    }
                    prevSuit = cards[i].group;
                    packet.getOutputStream().writeByte(cards[i].value);
                    continue;
                }
                if (prevSuit == -1) {
                    continue;
                }
                packet.getOutputStream().writeByte(-1);
                prevSuit = -1;
            }
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendCards(byte roomId, byte slotType, int[] data) {
        packet = new Packet(67);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(slotType);
            for (int i = 0; i < data.length; i++) {
                // Entries of -1 mark empty slots and are skipped.
                if (data[i] == -1) {
                    continue;
                }
                packet.getOutputStream().writeByte(data[i]);
            }
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendBid(byte roomId, byte slotType, int[] tips, int currentBid) {
        packet = new Packet(68);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(slotType);
            packet.getOutputStream().writeByte(currentBid);
            // At most 5 tips are sent, stopping at the first -1. tips must have at least 5 entries
            // unless a -1 occurs earlier.
            for (int i = 0; i < 5 && tips[i] != -1; i++) {
                packet.getOutputStream().writeByte(tips[i]);
            }
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }
}
