/*
 * Keeps one process-wide server connection. connect starts a SocketConnectTask on a new thread,
 * and static package accessors let other classes set and read the socket, streams, PacketWriter
 * and MessageReader. sendPacket only queues a packet on the writer; the write itself goes through
 * writeMessage to writePacket, which frames the bytes, encrypts them with cipher when encrypted is
 * set, and counts bytes sent. setCipherSeed must run before the first encrypted write, since
 * writePacket uses cipher directly.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * Single connection to the server; packets are queued for the PacketWriter thread and written
 * framed, encrypted by default.
 */
public final class SocketClient implements PacketConnection {

        /**
         * Chooses the frame format for every write; the static block sets it to true.
         */
        public static boolean encrypted;

        private static SocketClient instance;

        private SocketConnection socket;

        /**
         * Together with connected, gates connect; close clears both.
         */
        public boolean connecting;

        public boolean connected;

        private DataOutputStream output;

        private DataInputStream input;

        private PacketWriter writer;

        private MessageReader reader;

        public SessionListener listener;

        private Thread thread;

        /**
         * Count of bytes written, including each two-byte length prefix.
         */
        public int bytesWritten;


        public int bytesRead;



        static {
                SocketClient.encrypted = true;
                SocketClient.instance = new SocketClient();
        }

        private TeaCipher cipher;

        public static SocketClient getInstance() {
                return SocketClient.instance;
        }

        public final boolean isConnected() {
                return this.connected;
        }

        public final void setListener(final SessionListener listener) {
                this.listener = listener;
        }

        public final void connect(final String host, final int port) {
                // A call while connected or still connecting is ignored; otherwise any leftover
                // socket and streams are closed before a new connect thread starts.
                if (!this.connected && !this.connecting) {
                        this.close();
                        (this.thread = new Thread(new SocketConnectTask(this, host, port))).start();
                }
        }

        public final void setCipherSeed(final long seed) {
                this.cipher = new TeaCipher(seed);
        }

        public final void sendPacket(final Packet packet) {
                // Only queues the packet; writer stays null until setWriter has run, so this must
                // not be called before that.
                this.writer.enqueue(packet);
        }

        /**
         * Synchronized so that frames written from different threads do not interleave on the
         * output stream.
         */
        private synchronized void writePacket(final Packet packet) {
                byte[] bytes;
                // Encrypted mode sends the whole packet from toBytes; plain mode sends only the
                // payload because it writes the type byte itself.
                if (SocketClient.encrypted) {
                        bytes = packet.toBytes();
                } else {
                        bytes = packet.getPayload();
                }
                try {
                        if (bytes != null) {
                                if (SocketClient.encrypted) {
                                        final byte[] encrypt = this.cipher.encrypt(bytes);
                                        // Encrypted frame: two-byte ciphertext length, then the
                                        // ciphertext; writeShort keeps only the low 16 bits, so a
                                        // length must fit in 16 bits.
                                        this.output.writeShort(encrypt.length);
                                        this.output.write(encrypt);
                                        this.bytesWritten += encrypt.length;
                                } else {
                                        // Plain frame: type byte, two-byte length, payload; a
                                        // 10-byte payload gives a 13-byte frame.
                                        this.output.writeByte(packet.type);
                                        this.output.writeShort(bytes.length);
                                        this.output.write(bytes);
                                        this.bytesWritten += bytes.length;
                                }
                        } else {
                                // A null body goes out as a zero length alone, with no type byte.
                                this.output.writeShort(0);
                        }


                        this.bytesWritten += 2;
                        this.output.flush();
                } catch (IOException io) {

                }

        }

        public final void disconnect() {
                if (this.writer != null) {
                        // Pending packets are dropped before the streams are closed.
                        this.writer.clearQueue();
                }
                this.close();
        }

        private void close() {
                try {
                        // Flags are reset first, so connect is allowed again even if closing a
                        // resource throws.
                        this.connected = false;
                        this.connecting = false;
                        if (this.socket != null) {
                                this.socket.close();
                                this.socket = null;
                        }
                        if (this.output != null) {
                                this.output.close();
                                this.output = null;
                        }
                        if (this.input != null) {
                                this.input.close();
                                this.input = null;
                        }
                        System.gc();
                } catch (Exception e) {
                }
        }

        /**
         * Static accessors for the private fields; each setter returns the value it stored.
         */
        static SocketConnection setSocket(final SocketClient client, final SocketConnection socket) {
                return client.socket = socket;
        }

        static DataOutputStream setOutput(final SocketClient client, final DataOutputStream output) {
                return client.output = output;
        }

        static SocketConnection getSocket(final SocketClient client) {
                return client.socket;
        }

        static DataInputStream setInput(final SocketClient client, final DataInputStream input) {
                return client.input = input;
        }

        static DataOutputStream getOutput(final SocketClient client) {
                return client.output;
        }

        static PacketWriter setWriter(final SocketClient client, final PacketWriter writer) {
                return client.writer = writer;
        }

        static MessageReader setReader(final SocketClient client, final MessageReader reader) {
                return client.reader = reader;
        }

        static PacketWriter getWriter(final SocketClient client) {
                return client.writer;
        }

        static MessageReader getReader(final SocketClient client) {
                return client.reader;
        }

        static void writeMessage(final SocketClient client, final Packet packet) {
                client.writePacket(packet);
        }

        static DataInputStream getInput(final SocketClient client) {
                return client.input;
        }

        static TeaCipher getCipher(final SocketClient client) {
                return client.cipher;
        }
}
