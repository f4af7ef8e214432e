import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class PacketCipherTest {

    // The frame body SocketClient encrypts and MessageReader decrypts carries the type and the fields.
    @Test
    public void encryptedPacketReadsBackItsTypeAndFields() throws Exception {
        Packet out = new Packet(-36);
        DataOutputStream w = out.getOutputStream();
        w.writeInt(123456);
        w.writeUTF("nick");
        w.writeByte(7);
        TeaCipher cipher = new TeaCipher(0x0102030405060708L);
        byte[] wire = cipher.encrypt(out.toBytes());

        // A fresh cipher with the same key must decrypt, so no state may carry over from the one
        // that encrypted.
        Packet in = new Packet(new TeaCipher(0x0102030405060708L).decrypt(wire));
        DataInputStream r = in.getInputStream();
        assertEquals(-36, in.type);
        assertEquals(123456, r.readInt());
        assertEquals("nick", r.readUTF());
        assertEquals(7, r.readByte());
        // Nothing may be left after the last field, so decrypt must cut any padding back to the
        // written length.
        assertEquals(0, r.available());
    }

    // An empty array encrypts to the length word alone and decrypts back to empty.
    @Test
    public void emptyArrayEncryptsAndReadsBack() {
        byte[] wire = new TeaCipher(42L).encrypt(new byte[0]);
        assertEquals(0, new TeaCipher(42L).decrypt(wire).length);
    }
}
