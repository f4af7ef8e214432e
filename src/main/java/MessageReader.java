/**
 * Runnable loop that reads framed packets from the owner SocketClient while its connected flag
 * holds, and hands each one to the owner's listener. Plain frames are a type byte and a big-endian
 * two-byte length; encrypted frames carry only the length, and their body is decrypted into a
 * Packet. The body is read until complete, and bytesRead then grows by length plus 2. A zero
 * length, end of stream, a short body or any read error ends the loop, while listener exceptions
 * are ignored so reading goes on. If the owner still counts as connected afterwards, the
 * listener's onDisconnected runs and the owner disconnects.
 */
final class MessageReader implements Runnable {

   private final SocketClient owner;


   public final void run() {
      try {
         while(owner.connected) {
            Packet packet;
            readPacket:
            {
               int type;
               int length;
               int readCount;
               if(!SocketClient.encrypted) {
                  type = SocketClient.getInput(owner).readUnsignedByte();  // 读取数据包类型
                  length = SocketClient.getInput(owner).readUnsignedShort();    // 读取数据包长度
               } else {
                  type = -1;
                  // A read of -1 means end of stream; a 0xFF byte reads as 255.
                  length = SocketClient.getInput(owner).read();
                  if(length == -1) {
                     packet = null;
                     break readPacket;
                  }

                  readCount = (byte)(SocketClient.getInput(owner).read());
                  length = ((length & 255) << 8) + (readCount & 255);
               }

               byte[] data = new byte[length];
               readCount = 0;
               int offset = 0;

               while(readCount != -1 && offset < length) {
                  if((readCount = SocketClient.getInput(owner).read(data, offset, length - offset)) > 0) {
                     offset += readCount;
                  }
               }

               // An empty frame, or one the stream ends inside, ends the loop, the same as end of
               // stream.
               if(length == 0 || offset < length) {
                  packet = null;
               } else {
                  if(SocketClient.encrypted) {
                     packet = new Packet(SocketClient.getCipher(owner).decrypt(data));
                  } else {
                     packet = new Packet(type, data);
                  }

                  owner.bytesRead += length + 2;
               }
            }

            if(packet == null) {
               break;
            }

            try {
               owner.listener.onPacket(packet);
            } catch (Exception e) {
            }
         }
      } catch (Exception e) {
      }

      if(owner.connected) {
         if(owner.listener != null) {
            owner.listener.onDisconnected();
         }

         owner.disconnect();
      }

   }

   private MessageReader(SocketClient owner, byte unused) {
      this.owner = owner;
   }

   MessageReader(SocketClient owner) {
      this(owner, (byte) 0);
   }
}
