/**
 * Lifecycle callbacks for a session: a packet arrives, enter, exit and a periodic update.
 */
public interface SessionListener {
    void onPacket(Packet packet);

    void onConnectFailed();

    void onDisconnected();

    void onConnected();
}
