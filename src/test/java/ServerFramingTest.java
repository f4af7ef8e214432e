import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

public class ServerFramingTest {

    // A second SocketClient speaks to the stand-in: its PacketWriter writes the encrypted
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

            public void onConnectFailed() {
            }

            public void onDisconnected() {
            }

            public void onConnected() {
            }
        });
        client.connect("127.0.0.1", ClientHarness.server.getPort());
        ClientHarness.waitFor(new ClientHarness.Condition() {
            public boolean met() {
                return client.isConnected();
            }
        });
        // The frame is two bytes, then two UTF strings; of the answer, only the type and a first
        // byte of 1 are checked.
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

    // The connection drops (disconnect) and a packet is sent after it, while the dispatcher is on
    // its way into the queue: it lets go of the queue, so a later send does not block.
    @Test
    public void dispatcherLetsGoOfTheQueueAfterADrop() throws Exception {
        SocketClient owner = new SocketClient();
        // This is set directly, so the writer runs as if connected without any socket.
        owner.connected = true;
        final PacketWriter dispatcher = SocketClient.setWriter(owner, new PacketWriter(owner));
        Field queue = PacketWriter.class.getDeclaredField("queue");
        queue.setAccessible(true);
        Thread drain = new Thread(dispatcher);
        drain.setDaemon(true);
        // Holding the queue's monitor while the drain thread starts parks the dispatcher at its
        // synchronized entry, so the disconnect and the send below happen while it is on its way
        // into the queue.
        synchronized (queue.get(dispatcher)) {
            drain.start();
            // This waits with no limit, so if the dispatcher never contends for this monitor, the
            // test hangs here instead of failing.
            while (drain.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
            }
            owner.disconnect();
            owner.sendPacket(new Packet(6));
        }
        Thread send = new Thread(new Runnable() {
            public void run() {
                dispatcher.enqueue(new Packet(6));
            }
        });
        send.setDaemon(true);
        send.start();
        // The timed join means a send that blocks on the queue fails the assert instead of hanging
        // the run.
        send.join(2000);
        assertFalse(send.isAlive());
    }
}
