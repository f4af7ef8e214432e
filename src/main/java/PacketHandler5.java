/**
 * A connection that takes the packets to send.
 */
public interface PacketHandler5 {
	void sendPacket(Packet packet);
}
