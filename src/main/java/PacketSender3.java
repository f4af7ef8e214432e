import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Builds and sends the client's outgoing packets. Each send method writes its fields in a fixed
 * order after the packet id, and the receiver reads them back in that same order, so the field
 * order is part of the wire format.
 */
public final class PacketSender3 {
  public static int PORT = 19124;

  public static String SERVER_HOST = "203.0.113.10";

  public static byte unusedFlag = 0;

  public static String IP_CHECK_URL = "http://lookup.example/ip.txt";

  public static byte platformId = 0;

  /**
   * Taken once, when the field is initialised; every send on this instance goes through that one
   * connection object.
   */
  private PacketHandler5 connection = SocketClient.getInstance();

  private static PacketSender3 instance;

  public static Action onSuccess;

  public static Action onFailure;

  /**
   * Lazy singleton with no locking; two threads calling it at the same time could each create an
   * instance.
   */
  public static PacketSender3 getInstance() {
    if (instance == null) {
      instance = new PacketSender3();
    }
    return instance;
  }

  public static boolean isOnline() {
    return SocketClient.getInstance().isConnected();
  }

  /**
   * The listener is set before connect so that no incoming packet can arrive while no handler is
   * registered.
   */
  public static void connectToServer() {
    SocketClient.getInstance().setListener(SessionPacketHandler.getInstance());
    SocketClient.getInstance().connect(SERVER_HOST, PORT);
  }

  /**
   * The call returns at once; the work runs on a new thread, so the callbacks fire on that thread
   * and not on the caller's.
   */
  public static void checkIpAsync(String text, String address, Action onSent, Action onFailed) {
    new Thread(new SmsSender(address, text, onSent, onFailed)).start();
  }

  // Credit top-up over HTTP POST; the body carries the code and the service id
  public static boolean sendTopUpRequest(String url, String code, int serviceId, String errorText) {
    HttpConnection http = null;
    try {
      // The wait screen is shown before the blocking open and POST, because this runs on the
      // calling thread until the response code is read.
      MainController.showPleaseWait();
      // The third argument asks for timeout exceptions, so a stalled network ends in the
      // IOException branch instead of hanging.
      http = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
      http.setRequestMethod(HttpConnection.POST);
      DataOutputStream out = http.openDataOutputStream();
      // writeUTF puts a two-byte length before the modified UTF-8 bytes; a code whose encoding is
      // longer than 65535 bytes throws and goes to the IOException branch.
      out.writeUTF(code);
      out.writeInt(serviceId);
      out.flush();

      // getResponseCode sends the request if it has not been sent yet and blocks until the status
      // line comes back.
      int status = http.getResponseCode();
      switch (status) {
        case HttpConnection.HTTP_OK:
          MainController.showOkMessage("Nạp tiên thành công!\n" + http.getResponseMessage());
          break;
        case HttpConnection.HTTP_UNAUTHORIZED: // 401
          MainController.showOkAlert("Tài khoản điện thoại không đủ tiền.");
          break;
        default:
          MainController.showOkMessage("Lỗi " + status + ": " + errorText);
          break;
      }
    } catch (IOException e) {
      MainController.showOkAlert("Lỗi! Chú ý : Phiên bản này chỉ dành riêng cho mạng Viettel.");
      // Only an IOException gives false. Any HTTP status, including 401 and other errors, returns
      // true once a message has been shown.
      return false;
    } finally {
      // http stays null if Connector.open threw, so close is only called on a connection that was
      // really opened.
      if (http != null) {
        try {
          http.close();
        } catch (IOException ignore) {
          // ignore close errors
        }
      }
    }
    return true;
  }

  public final void sendPacket6() {
    Packet pkt = new Packet(6);
    connection.sendPacket(pkt);
    // The packet is released only after sendPacket returns, so the send must be done with its
    // buffer by then.
    pkt.close();
  }

  public final void sendPacket28() {
    Packet pkt = new Packet(28);
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByteByteString(byte roomId, byte tableId, String text) {
    Packet pkt = new Packet(9);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
      pkt.getOutputStream().writeUTF(text);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByteByteStringAlt(byte roomId, byte tableId, String password) {
    Packet pkt = new Packet(8);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
      pkt.getOutputStream().writeUTF(password);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByteByte(byte roomId, byte tableId) {
    Packet pkt = new Packet(15);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByteByteBool(byte roomId, byte tableId, boolean ready) {
    Packet pkt = new Packet(16);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
      pkt.getOutputStream().writeBoolean(ready);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByteByteInt(byte roomId, byte tableId, int bet) {
    Packet pkt = new Packet(19);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
      pkt.getOutputStream().writeInt(bet);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByteByteStringThird(byte roomId, byte tableId, String password) {
    Packet pkt = new Packet(18);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
      pkt.getOutputStream().writeUTF(password);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByteByteIntAlt(byte roomId, byte tableId, int playerId) {
    Packet pkt = new Packet(11);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
      pkt.getOutputStream().writeInt(playerId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByteByteTwenty(byte roomId, byte tableId) {
    Packet pkt = new Packet(20);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendThreeBytes(byte roomId, byte tableId, byte speed) {
    // This uses packet id 20, the same id as sendByteByteTwenty, but adds a third byte; the
    // receiver has to tell the two apart by payload length.
    Packet pkt = new Packet(20);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
      pkt.getOutputStream().writeByte(speed);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendClientInfo() {
    // This is the one negative packet id here. The payload is a zero byte, platformId, the
    // version, then one string of build version and five device properties joined by ';'.
    Packet pkt = new Packet(-36);
    try {
      pkt.getOutputStream().writeByte(0);
      pkt.getOutputStream().writeByte(platformId);
      pkt.getOutputStream().writeUTF(MainController.getVersion());
      // A missing system property is concatenated as the text "null", so the field count between
      // the separators stays at six.
      pkt.getOutputStream().writeUTF(MainController.getBuildVersion() + ";" +
          System.getProperty("microedition.platform") + ";" +
          System.getProperty("microedition.configuration") + ";" +
          System.getProperty("microedition.profiles") + ";" +
          System.getProperty("microedition.hostname") + ";" +
          System.getProperty("microedition.encoding"));
    } catch (IOException iOException) {
    }
    // Unlike most senders, this packet is never released after sending.
    connection.sendPacket(pkt);
  }

  public final void sendInt34(int playerId) {
    Packet pkt = new Packet(34);
    try {
      pkt.getOutputStream().writeInt(playerId);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendThreeStrings(String nick, String password, String version) {
    Packet pkt = new Packet(1);
    try {
      pkt.getOutputStream().writeUTF(nick);
      pkt.getOutputStream().writeUTF(password);
      pkt.getOutputStream().writeUTF(version);
      // Send and release sit inside the try, so a failed write means nothing is sent at all; most
      // other senders still send in that case.
      connection.sendPacket(pkt);
      pkt.close();
    } catch (IOException iOException) {
    }
  }

  public final void sendInt61(int gameId) {
    Packet pkt = new Packet(61);
    try {
      // writeByte keeps only the low 8 bits of the int; 300, for example, goes out as 44.
      pkt.getOutputStream().writeByte(gameId);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendByte7(byte roomId) {
    Packet pkt = new Packet(7);
    try {
      pkt.getOutputStream().writeByte(roomId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendInt31(int page) {
    Packet pkt = new Packet(31);
    try {
      pkt.getOutputStream().writeByte(page);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendIntByte(int page, byte mode) {
    Packet pkt = new Packet(30);
    try {
      // The byte argument is written first and the int second, the reverse of the parameter order;
      // the int is cut to its low 8 bits.
      pkt.getOutputStream().writeByte(mode);
      pkt.getOutputStream().writeByte(page);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendTwoStrings(String nick, String password) {
    Packet pkt = new Packet(35);
    try {
      pkt.getOutputStream().writeUTF(nick);
      pkt.getOutputStream().writeUTF(password);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendPacket29() {
    Packet pkt = new Packet(29);
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendString36(String name) {
    Packet pkt = new Packet(36);
    try {
      pkt.getOutputStream().writeUTF(name);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendInt32(int playerId) {
    Packet pkt = new Packet(32);
    try {
      pkt.getOutputStream().writeInt(playerId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendInt33(int playerId) {
    Packet pkt = new Packet(33);
    try {
      pkt.getOutputStream().writeInt(playerId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendShort38(short avatarId) {
    Packet pkt = new Packet(38);
    try {
      pkt.getOutputStream().writeShort(avatarId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendIntString(int userId, String text) {
    Packet pkt = new Packet(5);
    try {
      pkt.getOutputStream().writeInt(userId);
      pkt.getOutputStream().writeUTF(text);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendPacket40One() {
    Packet pkt = new Packet(40);
    try {
      pkt.getOutputStream().writeByte(1);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendPacket40Two() {
    Packet pkt = new Packet(40);
    try {
      pkt.getOutputStream().writeByte(2);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendPacket40Three(byte gameId) {
    Packet pkt = new Packet(40);
    try {
      pkt.getOutputStream().writeByte(3);
      pkt.getOutputStream().writeByte(gameId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendPacket39() {
    Packet pkt = new Packet(39);
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendClientRecord(RecordData profile) {
    Packet pkt = new Packet(41);
    try {
      pkt.getOutputStream().writeUTF(profile.name);
      pkt.getOutputStream().writeByte(profile.type);
      pkt.getOutputStream().writeInt(profile.level);
      pkt.getOutputStream().writeUTF(profile.city);
      pkt.getOutputStream().writeUTF(profile.address);
      pkt.getOutputStream().writeUTF(profile.code);
      pkt.getOutputStream().writeUTF(profile.status);
      pkt.getOutputStream().writeByte(profile.flags);
      // nickname and avatar are sent only when active is true, so the receiver has to read the
      // flags first to know whether these two strings follow.
      if (profile.active) {
        pkt.getOutputStream().writeUTF(profile.nickname);
        pkt.getOutputStream().writeUTF(profile.avatar);
      }
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendShort43(short avatarId) {
    Packet pkt = new Packet(43);
    try {
      pkt.getOutputStream().writeShort(avatarId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendPacket44() {
    Packet pkt = new Packet(44);
    connection.sendPacket(pkt);
  }

  public final void sendTwoStringsAlt(String text, String number) {
    Packet pkt = new Packet(57);
    try {
      pkt.getOutputStream().writeUTF(text);
      pkt.getOutputStream().writeUTF(number);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendStringInt(String nick, int amount) {
    Packet pkt = new Packet(17);
    try {
      pkt.getOutputStream().writeUTF(nick);
      pkt.getOutputStream().writeInt(amount);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendInt72(int linkType) {
    Packet pkt = new Packet(72);
    try {
      pkt.getOutputStream().writeByte(linkType);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendItemAction(MenuEntry2 entry, String first, String second) {
    Packet pkt = new Packet(71);
    try {
      pkt.getOutputStream().writeByte(entry.kind);
      pkt.getOutputStream().writeByte(entry.index);
      pkt.getOutputStream().writeUTF(first);
      // The second string is written only when it is non-null, so the payload length changes and
      // the receiver must cope with that.
      if (second != null) {
        pkt.getOutputStream().writeUTF(second);
      }
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendInt73(int kind) {
    Packet pkt = new Packet(73);
    try {
      // This always writes 1; the kind argument is never written to the packet.
      pkt.getOutputStream().writeByte(1);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendPacket78() {
    Packet pkt = new Packet(78);
    try {
      pkt.getOutputStream().writeByte(2);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendInt74(int friendId) {
    Packet pkt = new Packet(74);
    try {
      pkt.getOutputStream().writeInt(friendId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendInt78(int kind) {
    // Packet id 78 is also used by sendPacket78, which always sends 2; this one sends whatever
    // value the caller passes, cut to one byte.
    Packet pkt = new Packet(78);
    try {
      pkt.getOutputStream().writeByte(kind);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendIntPair79(int assetId) {
    Packet pkt = new Packet(79);
    try {
      // The leading byte 1 is written before the four-byte int.
      pkt.getOutputStream().writeByte(1);
      pkt.getOutputStream().writeInt(assetId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }
}
