import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class ServerFramingTest {

    // A second SocketClient speaks to the stand-in: its EventDispatcher writes the encrypted
    // client-info frame, and its MessageReader reads the stand-in's answer back.
    @Test
    public void clientInfoIsAnsweredThroughTheClientsFraming() throws Exception {
        ClientHarness.start();
        final Vector received = new Vector();
        final SocketClient client = new SocketClient();
        client.setListener(new SessionListener() {
            public void onPacket(Packet packet) {
                received.addElement(packet);
            }

            public void onEnter() {
            }

            public void onExit() {
            }

            public void onUpdate() {
            }
        });
        client.connect("127.0.0.1", ClientHarness.server.getPort());
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return client.isConnected();
            }
        });
        Packet info = new Packet(-36);
        info.getOutputStream().writeByte(0);
        info.getOutputStream().writeByte(1);
        info.getOutputStream().writeUTF("1.0.0");
        info.getOutputStream().writeUTF("1;test");
        client.sendPacket(info);
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return received.size() > 0;
            }
        });
        Packet answer = (Packet) received.elementAt(0);
        assertEquals(-36, answer.type);
        assertEquals(1, answer.getInputStream().readByte());
        client.disconnect();
    }
}
