/**
 * Callback for objects that process a received packet.
 */
public interface PacketHandler5 {
	void handle(Packet packet);
}
