/**
 * Lifecycle callbacks for a session: a packet arrives, the connection opens, fails to open or
 * drops.
 */
public interface SessionListener {
    void onPacket(Packet packet);

    void onConnectFailed();

    void onDisconnected();

    void onConnected();
}
