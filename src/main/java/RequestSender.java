/*
 * Builds the requests a networked card-table game client sends to its server. Each instance method
 * creates a Packet with a numeric id, writes its fields in a fixed order through the packet's
 * output stream, and passes it to the shared connection held in a field. Static helpers register
 * SessionPacketHandler as the listener and connect to SERVER_HOST and PORT, report whether the
 * socket is connected, start an SMS send on its own thread, and run a blocking HTTP top-up whose
 * outcome is shown through MainController dialogs. Callers reach the instance methods through
 * getInstance.
 */
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class RequestSender {
  /**
   * PORT and SERVER_HOST are public and mutable; connectToServer reads both at call time, so any
   * change has to be made before it is called.
   */
  public static int PORT = 19124;

  public static String SERVER_HOST = "203.0.113.10";

  public static byte unusedFlag = 0;

  public static String IP_CHECK_URL = "http://lookup.example/ip.txt";

  /**
   * Written as the second byte of the client-info packet in sendClientInfo, right after a leading
   * zero byte.
   */
  public static byte platformId = 0;

  /**
   * Set when the instance is constructed, so every packet this instance sends goes through the
   * SocketClient instance that existed at that moment.
   */
  private PacketConnection connection = SocketClient.getInstance();

  private static RequestSender instance;

  public static Action onSuccess;

  public static Action onFailure;

  /**
   * The first call creates the instance and every later call returns that same object.
   */
  public static RequestSender getInstance() {
    if (instance == null) {
      instance = new RequestSender();
    }
    return instance;
  }

  public static boolean isOnline() {
    return SocketClient.getInstance().isConnected();
  }

  public static void connectToServer() {
    // The listener is set before connect, so packets that arrive as soon as the socket opens
    // already have a handler.
    SocketClient.getInstance().setListener(SessionPacketHandler.getInstance());
    SocketClient.getInstance().connect(SERVER_HOST, PORT);
  }

  /**
   * Returns at once without waiting for the send. Note the SmsSender constructor takes the address
   * first and the text second, the reverse of this method's parameter order.
   */
  public static void sendSmsAsync(String text, String address, Action onSent, Action onFailed) {
    new Thread(new SmsSender(address, text, onSent, onFailed)).start();
  }

  // Credit top-up over HTTP POST; the body carries the code and the service id
  public static boolean sendTopUpRequest(String url, String code, int serviceId, String errorText) {
    HttpConnection http = null;
    try {
      // The wait screen is shown before the blocking network work. Each branch below, the
      // IOException path included, ends by showing a MainController dialog.
      MainController.showPleaseWait();
      // The third argument asks the connection to raise timeout exceptions; a timeout then lands
      // in the IOException branch and the method returns false.
      http = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
      http.setRequestMethod(HttpConnection.POST);
      DataOutputStream out = http.openDataOutputStream();
      // writeUTF puts a two-byte length before the modified UTF-8 bytes, and writeInt then adds
      // four big-endian bytes; for code "1234" the body is 2 + 4 + 4 = 10 bytes.
      out.writeUTF(code);
      out.writeInt(serviceId);
      out.flush();

      // Reading the status code completes the request, so the body has to be fully written and
      // flushed before this call.
      int status = http.getResponseCode();
      switch (status) {
        case HttpConnection.HTTP_OK:
          MainController.showOkMessage("Nạp tiên thành công!\n" + http.getResponseMessage());
          break;
        // Every status other than 200 and 401 falls to the default branch, which shows the numeric
        // code next to the caller's errorText.
        case HttpConnection.HTTP_UNAUTHORIZED: // 401
          MainController.showOkAlert("Tài khoản điện thoại không đủ tiền.");
          break;
        default:
          MainController.showOkMessage("Lỗi " + status + ": " + errorText);
          break;
      }
    } catch (IOException e) {
      MainController.showOkAlert("Lỗi! Chú ý : Phiên bản này chỉ dành riêng cho mạng Viettel.");
      return false;
    } finally {
      // http is still null when Connector.open itself threw, and in that case there is nothing to
      // close.
      if (http != null) {
        try {
          http.close();
        } catch (IOException ignore) {
          // ignore close errors
        }
      }
    }
    // Reached for any status code, 401 and other errors included; false comes only from an
    // IOException.
    return true;
  }

  public final void requestRoomList() {
    // No payload is written; the packet id alone identifies the request. Closing the packet after
    // the send matches the pattern used in most methods here.
    Packet pkt = new Packet(6);
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendFindTable() {
    Packet pkt = new Packet(28);
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendChat(byte roomId, byte tableId, String text) {
    Packet pkt = new Packet(9);
    // If a write throws, the exception is dropped and the packet is still sent with the bytes
    // written before the failure; most methods below follow the same pattern.
    try {
      // Payload layout is room byte, table byte, then a length-prefixed UTF string; the room/table
      // pair begins most table-level requests in this class.
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
      pkt.getOutputStream().writeUTF(text);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendJoinTable(byte roomId, byte tableId, String password) {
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

  public final void sendLeaveTable(byte roomId, byte tableId) {
    Packet pkt = new Packet(15);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendReady(byte roomId, byte tableId, boolean ready) {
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

  /**
   * The bet is a four-byte int, so this payload is always 6 bytes: room, table and amount.
   */
  public final void sendBet(byte roomId, byte tableId, int bet) {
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

  public final void sendTablePassword(byte roomId, byte tableId, String password) {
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

  public final void sendKick(byte roomId, byte tableId, int playerId) {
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

  public final void sendStartGame(byte roomId, byte tableId) {
    Packet pkt = new Packet(20);
    try {
      pkt.getOutputStream().writeByte(roomId);
      pkt.getOutputStream().writeByte(tableId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendStartGameWithSpeed(byte roomId, byte tableId, byte speed) {
    // This uses packet id 20, the same id as sendStartGame, but adds a third byte; the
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
    // The negative id is passed to Packet unchanged, like any other id.
    Packet pkt = new Packet(-36);
    try {
      pkt.getOutputStream().writeByte(0);
      pkt.getOutputStream().writeByte(platformId);
      pkt.getOutputStream().writeUTF(MainController.getVersion());
      // Build version and five device properties joined by semicolons; System.getProperty returns
      // null for an unset property, and string concatenation turns that into the text "null" in
      // its slot.
      pkt.getOutputStream().writeUTF(MainController.getBuildVersion() + ";" +
          System.getProperty("microedition.platform") + ";" +
          System.getProperty("microedition.configuration") + ";" +
          System.getProperty("microedition.profiles") + ";" +
          System.getProperty("microedition.hostname") + ";" +
          System.getProperty("microedition.encoding"));
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
  }

  public final void requestPlayerInfo(int playerId) {
    Packet pkt = new Packet(34);
    try {
      pkt.getOutputStream().writeInt(playerId);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  /**
   * Unlike most senders here, the send sits inside the try, so a failing write means nothing is
   * sent at all.
   */
  public final void sendLogin(String nick, String password, String version) {
    Packet pkt = new Packet(1);
    try {
      pkt.getOutputStream().writeUTF(nick);
      pkt.getOutputStream().writeUTF(password);
      pkt.getOutputStream().writeUTF(version);
      connection.sendPacket(pkt);
      pkt.close();
    } catch (IOException iOException) {
    }
  }

  public final void selectGame(int gameId) {
    Packet pkt = new Packet(61);
    try {
      // writeByte keeps only the low 8 bits of the int, so gameId 300 goes out as 44.
      pkt.getOutputStream().writeByte(gameId);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestTableList(byte roomId) {
    Packet pkt = new Packet(7);
    try {
      pkt.getOutputStream().writeByte(roomId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestRichList(int page) {
    Packet pkt = new Packet(31);
    try {
      // The page number travels as one byte, so page 256 would be sent as 0.
      pkt.getOutputStream().writeByte(page);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestTopPlayers(int page, byte mode) {
    Packet pkt = new Packet(30);
    try {
      // Mode is written before page, the reverse of the parameter order; the receiver depends on
      // this byte order, not on the parameter names.
      pkt.getOutputStream().writeByte(mode);
      pkt.getOutputStream().writeByte(page);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendRegister(String nick, String password) {
    Packet pkt = new Packet(35);
    try {
      pkt.getOutputStream().writeUTF(nick);
      pkt.getOutputStream().writeUTF(password);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestFriendList() {
    Packet pkt = new Packet(29);
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void searchFriend(String name) {
    Packet pkt = new Packet(36);
    try {
      pkt.getOutputStream().writeUTF(name);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendAddFriend(int playerId) {
    Packet pkt = new Packet(32);
    try {
      pkt.getOutputStream().writeInt(playerId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendRemoveFriend(int playerId) {
    Packet pkt = new Packet(33);
    try {
      pkt.getOutputStream().writeInt(playerId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestAvatar(short avatarId) {
    Packet pkt = new Packet(38);
    try {
      pkt.getOutputStream().writeShort(avatarId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendMessage(int userId, String text) {
    Packet pkt = new Packet(5);
    try {
      pkt.getOutputStream().writeInt(userId);
      pkt.getOutputStream().writeUTF(text);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestProfile() {
    // Packet id 40 is shared by three requests, and the first byte selects among them: 1 here for
    // the profile, 2 for assets, 3 for achievements, which also carries a game id.
    Packet pkt = new Packet(40);
    try {
      pkt.getOutputStream().writeByte(1);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestAssets() {
    Packet pkt = new Packet(40);
    try {
      pkt.getOutputStream().writeByte(2);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestAchievements(byte gameId) {
    Packet pkt = new Packet(40);
    try {
      pkt.getOutputStream().writeByte(3);
      pkt.getOutputStream().writeByte(gameId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestAvatarShop() {
    Packet pkt = new Packet(39);
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendProfile(ProfileData profile) {
    Packet pkt = new Packet(41);
    try {
      // Fields are written in a fixed order the receiver must read back in the same order.
      // writeUTF throws NullPointerException on a null string, which the IOException catch does
      // not take, so a null text field stops the method before sending.
      pkt.getOutputStream().writeUTF(profile.name);
      pkt.getOutputStream().writeByte(profile.gender);
      pkt.getOutputStream().writeInt(profile.birthYear);
      pkt.getOutputStream().writeUTF(profile.homeAddress);
      pkt.getOutputStream().writeUTF(profile.idNumber);
      pkt.getOutputStream().writeUTF(profile.statusText);
      pkt.getOutputStream().writeUTF(profile.phone);
      pkt.getOutputStream().writeByte(profile.provinceCode);
      // oldPassword and newPassword are sent only when changingPassword is true. The flag itself is
      // not sent, so the receiver can only tell by whether any bytes follow the province code.
      if (profile.changingPassword) {
        pkt.getOutputStream().writeUTF(profile.oldPassword);
        pkt.getOutputStream().writeUTF(profile.newPassword);
      }
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendBuyAvatar(short avatarId) {
    Packet pkt = new Packet(43);
    try {
      pkt.getOutputStream().writeShort(avatarId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
  }

  public final void requestTopUpList() {
    Packet pkt = new Packet(44);
    connection.sendPacket(pkt);
  }

  public final void sendSmsReport(String text, String number) {
    Packet pkt = new Packet(57);
    try {
      pkt.getOutputStream().writeUTF(text);
      pkt.getOutputStream().writeUTF(number);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendTransfer(String nick, int amount) {
    Packet pkt = new Packet(17);
    try {
      pkt.getOutputStream().writeUTF(nick);
      pkt.getOutputStream().writeInt(amount);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void requestLink(int linkType) {
    Packet pkt = new Packet(72);
    try {
      pkt.getOutputStream().writeByte(linkType);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void sendTopUp(RechargePlan entry, String first, String second) {
    Packet pkt = new Packet(71);
    try {
      // kind and index are each cut to one byte before the strings.
      pkt.getOutputStream().writeByte(entry.kind);
      pkt.getOutputStream().writeByte(entry.index);
      pkt.getOutputStream().writeUTF(first);
      // With second null the payload ends after the first string, so the receiver has to tell the
      // two forms apart by length.
      if (second != null) {
        pkt.getOutputStream().writeUTF(second);
      }
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void requestPasswordReset(int kind) {
    Packet pkt = new Packet(73);
    try {
      // This always writes 1; the kind argument is never written to the packet.
      pkt.getOutputStream().writeByte(1);
    } catch (Exception exception) {
    }
    connection.sendPacket(pkt);
  }

  public final void requestWaitingRoom() {
    Packet pkt = new Packet(78);
    try {
      pkt.getOutputStream().writeByte(2);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void sendInvite(int friendId) {
    Packet pkt = new Packet(74);
    try {
      pkt.getOutputStream().writeInt(friendId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestList(int kind) {
    // Packet id 78 is also used by requestWaitingRoom, which always sends 2; this one sends
    // whatever value the caller passes, cut to one byte.
    Packet pkt = new Packet(78);
    try {
      pkt.getOutputStream().writeByte(kind);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }

  public final void requestAssetImage(int assetId) {
    // The leading byte 1 comes before the four-byte asset id, giving a five-byte payload.
    Packet pkt = new Packet(79);
    try {
      pkt.getOutputStream().writeByte(1);
      pkt.getOutputStream().writeInt(assetId);
    } catch (IOException iOException) {
    }
    connection.sendPacket(pkt);
    pkt.close();
  }
}
