/**
 * Encodes card-game actions into packets and sends them through the shared SocketClient
 * connection. Each method builds a packet with its own type code, writes the room and table ids as
 * single bytes followed by the action's bytes, sends it and closes it. Write errors are swallowed,
 * so a packet is still sent even if writing stopped partway. The single instance comes from
 * getInstance, and every method but sendPlayerCount stores its packet in a field that each call
 * overwrites.
 */
public final class PhomSender {

    private PacketConnection connection;
    private Packet packet;
    private static PhomSender instance;

    public PhomSender() {
        connection = SocketClient.getInstance();
    }

    public static PhomSender getInstance() {
        if (instance == null) {
            instance = new PhomSender();
        }

        return instance;
    }

    /**
     * Sends room, table and count as one byte each.
     */
    public final void sendPlayerCount(byte roomId, byte tableId, int count) {
        // Uses a local packet, unlike the other senders, which reuse the shared field.
        Packet packet = new Packet(56);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
            // writeByte keeps only the low 8 bits of count.
            packet.getOutputStream().writeByte(count);
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    /**
     * Sends one card byte after room and table.
     */
    public final void sendDiscard(byte roomId, byte tableId, byte card) {
        packet = new Packet(21);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
            packet.getOutputStream().writeByte(card);
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    /**
     * Carries only the room and table ids.
     */
    public final void sendDraw(byte roomId, byte tableId) {
        packet = new Packet(63);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    /**
     * Sends every card as one byte, followed by kind.
     */
    public final void sendEat(byte roomId, byte tableId, int[] cards, byte kind) {
        packet = new Packet(64);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
            // No count is written, so the card bytes run straight into kind.
            for (int p = 0; p < cards.length; p++) {
                packet.getOutputStream().writeByte(cards[p]);
            }
            packet.getOutputStream().writeByte(kind);
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    /**
     * Only cards with a non-zero group are written. A -1 byte separates runs of different group and
     * closes a run when a group-0 card follows. A trailing run gets no closing -1.
     */
    public final void sendLayDown(int roomId, int tableId, Card[] cards) {
        packet = new Packet(65);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
            // Example: groups 1, 1, 0, 2, 2 with values a to e write a, b, -1, d, e; groups 1, 2
            // write a, -1, b.
            byte prevGroup = -1;
            for (int i = 0; i < cards.length; i++) {
                if (cards[i].group != 0) {
                    if (cards[i].group != prevGroup && prevGroup != -1) {
                        packet.getOutputStream().writeByte(-1);
                    }
                    prevGroup = cards[i].group;
                    packet.getOutputStream().writeByte(cards[i].value);
                    continue;
                }
                if (prevGroup == -1) {
                    continue;
                }
                packet.getOutputStream().writeByte(-1);
                prevGroup = -1;
            }
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendCardToMeld(byte roomId, byte tableId, int[] cards) {
        packet = new Packet(67);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
            // Unlike sendMeld, -1 entries are skipped anywhere in the array and the rest are still
            // sent.
            for (int i = 0; i < cards.length; i++) {
                if (cards[i] == -1) {
                    continue;
                }
                packet.getOutputStream().writeByte(cards[i]);
            }
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }

    public final void sendMeld(byte roomId, byte tableId, int[] cards, int card) {
        packet = new Packet(68);
        try {
            packet.getOutputStream().writeByte(roomId);
            packet.getOutputStream().writeByte(tableId);
            // The single card byte goes before the list.
            packet.getOutputStream().writeByte(card);
            // At most 5 cards are sent, stopping at the first -1. cards must have at least 5 entries
            // unless a -1 occurs earlier.
            for (int i = 0; i < 5 && cards[i] != -1; i++) {
                packet.getOutputStream().writeByte(cards[i]);
            }
        } catch (Exception e) {
        }
        connection.sendPacket(packet);
        packet.close();
    }
}
