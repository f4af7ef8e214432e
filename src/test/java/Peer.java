/*
 * A second test client, built on its own SocketClient, that joins the harness server. The
 * constructor creates the account if the nick is new, connects, and waits until connected. It then
 * sends the client-info packet (-36), waits for its answer, logs in with packet 1, and reads its
 * id from the type-3 answer. onPacket appends each incoming packet to received. await polls that
 * list through ClientHarness.waitFor and takes out the first packet of the wanted type.
 */
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * A second player for the tests: the client's own SocketClient, logged in to the stand-in, with
 * the packets it receives kept in order.
 */
final class Peer implements SessionListener {

    final SocketClient client = new SocketClient();
    final Vector received = new Vector();
    int id;

    Peer(String nick, String password) throws Exception {
        ClientHarness.start();
        // The account is added only once per nick, so a later Peer with the same nick reuses it
        // and its balance.
        if (ClientHarness.server.password(nick) == null) {
            ClientHarness.server.addAccount(nick, password, 100000);
        }
        client.setListener(this);
        client.connect("127.0.0.1", ClientHarness.server.getPort());
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return client.isConnected();
            }
        });
        send(-36, new Object[] { new Byte((byte) 0), new Byte((byte) 1), "1.0.0", "1;peer" });
        await(-36);
        send(1, new Object[] { nick, password, "1.0.0" });
        // The first int of the login answer is the player id, which tests pass to sendAddFriend.
        id = await(3).getInputStream().readInt();
    }

    /** Sends a packet whose fields are Byte, Boolean, Short, Integer, Long or String. */
    void send(int type, Object[] fields) throws IOException {
        Packet p = new Packet(type);
        DataOutputStream out = p.getOutputStream();
        for (int i = 0; i < fields.length; i++) {
            Object f = fields[i];
            if (f instanceof Byte) {
                out.writeByte(((Byte) f).byteValue());
            } else if (f instanceof Boolean) {
                out.writeBoolean(((Boolean) f).booleanValue());
            } else if (f instanceof Short) {
                out.writeShort(((Short) f).shortValue());
            } else if (f instanceof Integer) {
                out.writeInt(((Integer) f).intValue());
            } else if (f instanceof Long) {
                out.writeLong(((Long) f).longValue());
            } else {
                out.writeUTF((String) f);
            }
        }
        client.sendPacket(p);
    }

    /** Waits for, and takes, the first packet of this type received. */
    Packet await(final int type) throws InterruptedException {
        final Packet[] found = new Packet[1];
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                // This uses the same lock as onPacket, so no packet is added while the list is
                // scanned and indexed.
                synchronized (received) {
                    for (int i = 0; i < received.size(); i++) {
                        Packet p = (Packet) received.elementAt(i);
                        if (p.type == type) {
                            // Taking the packet out means a second await for the same type waits
                            // for a later packet, while packets of other types stay queued in
                            // arrival order.
                            received.removeElementAt(i);
                            found[0] = p;
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    void close() {
        client.disconnect();
    }

    public void onPacket(Packet packet) {
        synchronized (received) {
            received.addElement(packet);
        }
    }

    public void onConnectFailed() {
    }

    public void onDisconnected() {
    }

    public void onConnected() {
    }
}
