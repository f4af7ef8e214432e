import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

/**
 * Handles server-driven UI and connection events for the lobby, friends, messages and navigation.
 */
public final class Navigator3 {
	public static Navigator3 instance = new Navigator3();
	/**
	 * Set once a fetched address has led to a reconnect, so the address is requested at most once
	 * successfully.
	 */
	private static boolean addressLoaded;
	/**
	 * Listeners are searched from the end, so later registrations take priority.
	 */
	public static Vector handlers = new Vector(2);
	private static boolean blocked = false;

	/**
	 * Only acts while the lobby is showing; any failure to get a valid address falls through to
	 * the failure path.
	 */
	public static void fetchServerAddress() {
		if(Screen.isShowing(GameUi.lobbyScreen)) {
			if(!addressLoaded) {
				try {
					GameUi.showNotice("Đổi địa chỉ...");
					HttpConnection connection;
					(connection = (HttpConnection)Connector.open(ServerConnection.IP_CHECK_URL)).setRequestMethod("GET");
					connection.setRequestProperty("Content-Type", "//text plain");
					connection.setRequestProperty("Connection", "close");
					if(connection.getResponseCode() == 200) {
						String response = "";
						InputStream stream = connection.openInputStream();
						int length;
						// With no positive content length the response stays empty and parsing
						// yields no port.
						if((length = (int)connection.getLength()) > 0) {
							ByteArrayOutputStream data = new ByteArrayOutputStream();
							byte[] buffer = new byte[256];
							int count;
							// Reads at most the declared length in chunks of up to 256 bytes,
							// stopping early at end of stream.
							while(data.size() < length && (count = stream.read(buffer, 0, Math.min(buffer.length, length - data.size()))) != -1) {
								data.write(buffer, 0, count);
							}
							response = new String(data.toByteArray());
						}

						// the response has the form "host:port"
						int separator = response.indexOf(":");
						// A separator at index 0 means no host, so it is rejected as well as a
						// missing one.
						int port = separator > 0 ? parsePort(response.substring(separator + 1)) : -1;
						if(port != -1) {
							ServerConnection.SERVER_HOST = response.substring(0, separator);
							ServerConnection.PORT = port;
							GameUi.showNotice("Kết nối lại...");
							ServerConnection.getInstance();
							ServerConnection.connectToServer();
							addressLoaded = true;
							// Returning skips the failure handling below.
							return;
						}
					}
				} catch(IOException e) {
				}
			}

			// Uses the registered failure callback when there is one, else a generic
			// connection-failed message.
			if(ServerConnection.onFailure == null) {
				GameUi.showOkMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
			} else {
				ServerConnection.onFailure.execute();
			}
		}

	}

	/**
	 * Returns the port only when it is in 1..65535, otherwise -1, including for non-numeric text.
	 */
	private static int parsePort(String text) {
		try {
			int port = Integer.parseInt(text);
			return port > 0 && port <= 65535 ? port : -1;
		} catch(NumberFormatException e) {
			return -1;
		}
	}

	public static void retry() {
		ServerConnection.getInstance().sendClientInfo();
	}

	public static void checkConnection() {
		// Returns the user to the lobby only if some other screen is up.
		if(Screen.current() != null && !Screen.isShowing(GameUi.lobbyScreen)) {
			GameUi.showLobby();
			GameUi.showOkMessage("Bạn bị mất kết nối. Xin kiểm tra lại GPRS, wifi");
		}

	}

	public static void showMessage(String message) {
		GameUi.showOkAlert(message);
	}

	public static void logOut() {
		// Saves nick and password; storage errors are ignored so login still proceeds.
		GameUi.selectedRoom.setName(GameUi.lobbyScreen.nickField.getText());

		try {
			RecordStorage.writeText("nick", GameUi.lobbyScreen.nickField.getText());
			RecordStorage.writeText("pass", GameUi.lobbyScreen.passwordField.getText());
		} catch (Exception e) {
		}

		GameUi.showGameList(1);
		// The lobby screen reference is dropped after the game list is shown.
		GameUi.lobbyScreen = null;
		int index = handlers.size();

		// the most recently registered handler that accepts the state takes over
		while(true) {
			--index;
			if(index < 0) {
				return;
			}

			// State 0 selects the handler; with no match, none is installed.
			if(((InputListener)handlers.elementAt(index)).accepts((byte)0)) {
				PacketHandler2.getInstance().fallbackHandler = (InputListener)handlers.elementAt(index);
				((InputListener)handlers.elementAt(index)).run();
				return;
			}
		}
	}

	public static void showItems(Vector items) {
		GameUi.showWaitingRoom(items);
	}

	public static void addItems(int position, Vector items) {
		Screen.itemScreen.addItems(position, items);
	}

	public static void showListAt(int position, Vector items) {
		GameUi.showListScreen(items, position, 0);
	}

	public static void showListWithType(int position, byte type, Vector items) {
		GameUi.showListScreenByType(items, position, type);
	}

	public final void validateAndRegister(boolean available, String name, String password) {
		if(!available) {
			GameUi.showOkMessage("Tên này đã bị người khác sử dụng. Xin chọn tên khác.");
		} else {
			DeferredAction action = new SendSmsAction(this, name, password);
			if(!LoginScreen.registerMode) {
				GameUi.showDialog("Tài khoản của bạn chưa được kích hoạt. Bạn có muốn kích hoạt bây giờ không?", new RunDeferredAction(this, "Có", action), null, GameUi.cancelCommand);
			} else {
				action.execute();
			}

		}
	}

	public static void showRooms(Vector rooms) {
		GameUi.showListScreen(rooms, 0, 2);
	}

	public static void addFriendFromList(Vector players) {
		// Matches by exact name with the dialog's input text; the first match is sent and the
		// search stops.
		if(players.size() > 0) {
			for(int i = 0; i < players.size(); ++i) {
				Player player;
				if((player = (Player)players.elementAt(i)).name.equals(GameUi.dialogScreen.input.getText())) {
					GameUi.showNotice("Đang thêm " + player.name);
					ServerConnection.getInstance().sendInt32(player.id);
					return;
				}
			}
		}

		GameUi.showOkMessage("Không tìm thấy nick bạn vừa nhập");
	}

	public static void handleAddFriendResult(byte result) {
		// Result 0 is success, 2 means the friend limit was reached, any other value means already
		// added.
		if(result == 0) {
			GameUi.showOkMessage("Đã thêm bạn");
			if(Screen.isShowing(GameUi.listScreen) && GameUi.listScreen.mode == 2) {
				// Refreshes the friends list only when that list is currently shown.
				ServerConnection.getInstance().sendPacket29();
			}
		} else if(result == 2) {
			GameUi.showOkMessage("Không thể thêm vì bạn đã có quá nhiều bạn.");
		} else {
			GameUi.showOkMessage("Không thể thêm người này vì đã có sẵn.");
		}

	}

	public static void handleRemoveFriendResult(byte result) {
		if(result == 0) {
			GameUi.showOkMessage("Xóa bạn thành công.");
			ServerConnection.getInstance().sendPacket29();
		} else {
			GameUi.showOkMessage("Không thể xóa người này.");
		}

	}

	public static void insertListItem(IncomingMessage message) {
		boolean handled = false;
		// A screen that handles the invite itself keeps it out of the message list.
		if(Screen.current() instanceof MessageListener) {
			handled = ((MessageListener)Screen.current()).onInvite(message.score, message.nickname, message.title);
		}

		if(!handled) {
			GameUi.infoScreen.messages.insertElementAt(message, 0);
			MessageScreen screen;
			(screen = GameUi.infoScreen).scrollOffset = screen.messages.size() * 40 - Screen.height + (GameColors.boardMargin << 1);
			if(!Screen.isShowing(GameUi.infoScreen)) {
				Screen.display.setSelected(1);
				Screen.display.refresh();
			}
		}

	}

	public static void setRoomInfo(RecordData room) {
		GameUi.selectedRoom.room = room;
		GameUi.showChat(room);
	}

	public static void dispatchEvent(AvatarEntry evt) {
		Icons.cacheAvatar(evt);
	}

	public static void showResult(Vector items) {
		GameUi.showFriendsList(items);
	}

	public static void buyAvatar(short avatarId) {
		GameUi.showOkMessage("Đã mua thành công Avatar");
		GameUi.selectedRoom.rank = avatarId;
		// Subtracts the avatar price from the balance by adding its negative.
		GameUi.selectedRoom.addMoney(-GameUi.priceTable.getPrice(avatarId));
	}

	public static void showNotice(Vector items) {
		GameUi.showNoticeList(items);
	}

	public static void setTitle(String title) {
		GameUi.defaultText = title;
		Screen.current().setTitle(title);
	}

	public static void showError(String message) {
		GameUi.showOkMessage(message);
	}

	public final void confirmDownload(String message, String url) {
		GameUi.showDialog(message, new OpenUrlAction(this, "Tải", url), null, new RefreshAction(this, "Đóng"));
	}

	public static void handleRoomListResult(byte state, boolean requestRooms) {
		GameUi.menuState = state;
		// Installs the newest handler accepting this state, then optionally asks for the room
		// list.
		int index = handlers.size();

		while(true) {
			--index;
			if(index < 0) {
				break;
			}

			if(((InputListener)handlers.elementAt(index)).accepts(state)) {
				PacketHandler2.getInstance().fallbackHandler = (InputListener)handlers.elementAt(index);
				((InputListener)handlers.elementAt(index)).run();
				break;
			}
		}

		if(requestRooms) {
			GameUi.showNotice("Lấy danh sách phòng..");
			ServerConnection.getInstance().sendPacket6();
		}

	}

	public static void showInfo(String message) {
		GameUi.showOkAlert(message);
	}

	public static void setBalanceAndShow(long money, String message) {
		GameUi.selectedRoom.setMoney(money);
		GameUi.showOkMessage(message);
	}

	public final void handleLink(byte type, String target) {
		switch(type) {
			case 1:
				GameUi.sendSms(target);
				break;
			case 2:
				GameUi.callNumber(target);
				break;
			case 3:
				// Case 3 falls through to the empty default, which has no effect.
				GameUi.showDialog("Game cần mở trình duyệt web. Hãy thoát game nếu như không thấy hiển thị trang web.", null, new OpenUrlAfterRefreshAction(this, "OK", target), null);
			default:
		}
	}

	static void onPasswordChanged() {
		GameUi.showOkMessage("Đổi mật khẩu thành công");
	}

	final void sendSms(byte type, String content, String number) {
		switch(type) {
			case 1:
				GameUi.showNotice("Đang gửi tin nhắn...");
				// Expects content to hold "?"; without it indexOf returns -1 and substring throws.
				int index = content.indexOf("?");
				String prefix = content.substring(0, index);
				ServerConnection.checkIpAsync(prefix + LoginScreen.serverHotline, "sms://" + number, new SuccessNotice(this), new NeedCoinsNotice(this));
			default:
		}
	}

	public static void registerHandler(InputListener handler) {
		// Duplicates are ignored so a handler keeps its original priority.
		if(!handlers.contains(handler)) {
			handlers.addElement(handler);
		}

	}

	static void clearSession() {
		RecordStorage.deleteAllStores();
	}

	static void showRanking(Vector items) {
		GameUi.showListScreen(items, 0, 3);
	}

	final void confirmAction(byte first, byte second, byte third, String data, String message) {
		// After markBlocked, invitations are no longer offered.
		if(!blocked) {
			GameUi.showDialog(message, new AcceptInviteAction(this, "OK", first, second, third, data), null, new DeclineInvitesPrompt(this, "Không"));
		}

	}

	static void showMessages(Vector messages) {
		GameUi.showMessages(messages);
	}

	static void updateMembers(Vector members) {
		if(GameUi.selectedRoom.room != null) {
			GameUi.selectedRoom.room.friends = members;
			GameUi.showChat(GameUi.selectedRoom.room);
		}

	}

	static void showAvatarImage(int id, Image image) {
		RecordStorage entry;
		(entry = new RecordStorage(id, null)).image = image;
		Icons.cacheAsset(entry);
	}

	static void layoutItems(Vector items) {
		for(int i = 0; i < items.size(); ++i) {
			RecordStorage item = (RecordStorage)items.elementAt(i);
			FloatingEffect effect;
			// Each effect starts 24 px higher than the previous one, so items stack upward.
			Screen.addEffect(effect = new FloatingEffect(Screen.x + MathUtil.scale(24), -i * 24, item.id, 1));
		}

	}

	static void setBoardList(Vector boards) {
		CodeNameTable.registry = boards;
		if(GameUi.chatScreen != null) {
			GameUi.chatScreen.refreshMenu();
		}

	}

	static void closeCurrentConnection() {
		// The success callback runs once and is then cleared.
		if(ServerConnection.onSuccess != null) {
			ServerConnection.onSuccess.execute();
			ServerConnection.onSuccess = null;
		}

	}

	/**
	 * Always sets blocked and returns true, whatever value is passed.
	 */
	static boolean markBlocked(boolean value) {
		blocked = true;
		return true;
	}
}
