/**
 * A connection that takes the packets to send.
 */
public interface PacketConnection {
	/**
	 * PhomSender hands each built packet here, then closes it right after.
	 */
	void sendPacket(Packet packet);
}
