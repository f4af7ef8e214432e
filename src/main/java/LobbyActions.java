/*
 * Reacts to lobby and account events by updating the current user, stored login data and screens,
 * mostly by forwarding to MainController and RequestSender. fetchServerAddress acts only while the
 * login screen is shown: it fetches a "host:port" text over HTTP once, repoints RequestSender and
 * reconnects, and otherwise reports failure. A registry of game packet listeners is shared by
 * completeLogin and selectGame, which search it newest first and install the first match as the
 * session's fallback handler, so a handler must be registered before either call for one to be
 * installed. A blocked flag, once set, stops invite dialogs.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

public final class LobbyActions {
	public static LobbyActions instance = new LobbyActions();
	/**
	 * Set after a successful fetch; later calls then skip the HTTP request.
	 */
	private static boolean addressLoaded;
	/**
	 * Listeners in registration order; searches run from the end so later registrations win.
	 */
	public static Vector handlers = new Vector(2);
	/**
	 * Once true, confirmInvite shows nothing.
	 */
	private static boolean blocked = false;

	public static void fetchServerAddress() {
		if(Screen.isScreen(MainController.loginScreen)) {
			if(!addressLoaded) {
				HttpConnection connection = null;
				InputStream stream = null;
				try {
					MainController.showNotice("Đổi địa chỉ...");
					(connection = (HttpConnection)Connector.open(RequestSender.IP_CHECK_URL)).setRequestMethod("GET");
					connection.setRequestProperty("Content-Type", "//text plain");
					connection.setRequestProperty("Connection", "close");
					if(connection.getResponseCode() == HttpConnection.HTTP_OK) {
						String response = "";
						stream = connection.openInputStream();
						int length;
						// getLength returns -1 when the length is unknown, which leaves the
						// response empty so the port check fails.
						if((length = (int)connection.getLength()) > 0) {
							ByteArrayOutputStream data = new ByteArrayOutputStream();
							byte[] buffer = new byte[256];
							int count;
							// Reads at most the declared length in chunks of up to 256 bytes,
							// stopping early if the stream ends.
							while(data.size() < length && (count = stream.read(buffer, 0, Math.min(buffer.length, length - data.size()))) != -1) {
								data.write(buffer, 0, count);
							}
							response = new String(data.toByteArray());
						}

						// the response has the form "host:port"
						int separator = response.indexOf(":");
						// Example: "game:8080" gives separator 4, host "game" and port 8080; a
						// missing colon, or one at index 0, gives -1.
						int port = separator > 0 ? parsePort(response.substring(separator + 1)) : -1;
						if(port != -1) {
							RequestSender.SERVER_HOST = response.substring(0, separator);
							RequestSender.PORT = port;
							MainController.showNotice("Kết nối lại...");
							RequestSender.getInstance();
							RequestSender.connectToServer();
							addressLoaded = true;
							// The finally block still closes the stream and connection on this
							// return.
							return;
						}
					}
				} catch(IOException e) {
				} finally {
					try {
						if(stream != null) {
							stream.close();
						}
						if(connection != null) {
							connection.close();
						}
					} catch(IOException e) {
					}
				}
			}

			// Reached after any failed fetch and also whenever the address was already loaded; a
			// registered failure callback replaces the default message.
			if(RequestSender.onFailure == null) {
				MainController.showOkMessage("Kết nối thất bại. Xin kiểm tra đường truyền.");
			} else {
				RequestSender.onFailure.execute();
			}
		}

	}

	/**
	 * Accepts 1 to 65535 only; "0", "70000", non-numeric text or text with trailing whitespace
	 * yield -1.
	 */
	private static int parsePort(String text) {
		try {
			int port = Integer.parseInt(text);
			return port > 0 && port <= 65535 ? port : -1;
		} catch(NumberFormatException e) {
			return -1;
		}
	}

	public static void sendClientInfo() {
		RequestSender.getInstance().sendClientInfo();
	}

	public static void handleConnectionLost() {
		// Returns the user to the login screen only if some other screen is up.
		if(Screen.getScreen() != null && !Screen.isScreen(MainController.loginScreen)) {
			MainController.showLoginScreen();
			MainController.showOkMessage("Bạn bị mất kết nối. Xin kiểm tra lại GPRS, wifi");
		}

	}

	public static void showMessage(String message) {
		MainController.showOkAlert(message);
	}

	public static void completeLogin() {
		MainController.user.setName(MainController.loginScreen.nickField.getText());

		// Saving nick and password is best effort: a storage exception is ignored and login
		// continues.
		try {
			RecordStorage.writeText("nick", MainController.loginScreen.nickField.getText());
			RecordStorage.writeText("pass", MainController.loginScreen.passwordField.getText());
		} catch (Exception e) {
		}

		MainController.showHome(1);
		// The login screen reference is dropped after the home screen is shown.
		MainController.loginScreen = null;
		// Starts at size and is decremented before use, so the first index checked is the last
		// element.
		int index = handlers.size();

		// the most recently registered handler that accepts game id 0 takes over
		while(true) {
			--index;
			if(index < 0) {
				return;
			}

			// Game id 0 selects the handler; with no match, none is installed.
			if(((GamePacketListener)handlers.elementAt(index)).accepts((byte)0)) {
				SessionPacketHandler.getInstance().fallbackHandler = (GamePacketListener)handlers.elementAt(index);
				((GamePacketListener)handlers.elementAt(index)).activate();
				return;
			}
		}
	}

	public static void showRoomList(Vector items) {
		MainController.showWaitingRoom(items);
	}

	public static void showRoom(int roomId, Vector tables) {
		Screen.controller.showRoom(roomId, tables);
	}

	public static void showListAt(int position, Vector items) {
		MainController.showListScreen(items, position, 0);
	}

	public static void showListWithType(int position, byte type, Vector items) {
		MainController.showListScreenByType(items, position, type);
	}

	/**
	 * available tells whether the name is free. In register mode the SMS action runs at once;
	 * otherwise a dialog whose accept button runs the same action asks first.
	 */
	public final void validateAndRegister(boolean available, String smsText, String smsNumber) {
		if(!available) {
			MainController.showOkMessage("Tên này đã bị người khác sử dụng. Xin chọn tên khác.");
		} else {
			Action action = new SendSmsAction(this, smsText, smsNumber);
			if(!LoginScreen.registerMode) {
				MainController.showDialog("Tài khoản của bạn chưa được kích hoạt. Bạn có muốn kích hoạt bây giờ không?", new RunStoredAction(this, "Có", action), null, MainController.cancelCommand);
			} else {
				action.execute();
			}

		}
	}

	public static void showFriends(Vector friends) {
		MainController.showListScreen(friends, 0, 2);
	}

	public static void addFriendFromList(Vector players) {
		if(players.size() > 0) {
			for(int i = 0; i < players.size(); ++i) {
				Player player;
				// Names must match the input text exactly, case included; the first match sends
				// the request and ends the search.
				if((player = (Player)players.elementAt(i)).name.equals(MainController.inputDialog.inputField.getText())) {
					MainController.showNotice("Đang thêm " + player.name);
					RequestSender.getInstance().sendAddFriend(player.id);
					return;
				}
			}
		}

		// Reached for an empty list or when no name matches.
		MainController.showOkMessage("Không tìm thấy nick bạn vừa nhập");
	}

	public static void handleAddFriendResult(byte result) {
		if(result == 0) {
			MainController.showOkMessage("Đã thêm bạn");
			// The friend list is requested again only while the list screen is visible with type
			// 2, the type showFriends passes.
			if(Screen.isScreen(MainController.listScreen) && MainController.listScreen.listType == 2) {
				RequestSender.getInstance().requestFriendList();
			}
		} else if(result == 2) {
			MainController.showOkMessage("Không thể thêm vì bạn đã có quá nhiều bạn.");
		} else {
			MainController.showOkMessage("Không thể thêm người này vì đã có sẵn.");
		}

	}

	public static void handleRemoveFriendResult(byte result) {
		if(result == 0) {
			MainController.showOkMessage("Xóa bạn thành công.");
			RequestSender.getInstance().requestFriendList();
		} else {
			MainController.showOkMessage("Không thể xóa người này.");
		}

	}

	public static void deliverMessage(InboxMessage message) {
		boolean handled = false;
		// A screen that shows the message itself keeps it out of the message list.
		if(Screen.getScreen() instanceof MessageListener) {
			handled = ((MessageListener)Screen.getScreen()).receiveMessage(message.senderId, message.nickname, message.text);
		}

		if(!handled) {
			// Unhandled messages go in at index 0, so the newest comes first.
			MainController.messageScreen.messages.insertElementAt(message, 0);
			MessageScreen screen;
			(screen = MainController.messageScreen).offsetY = screen.messages.size() * 40 - Screen.screenHeight + (GameColors.barHeight << 1);
			// The unread badge grows only when the message screen is not the one shown.
			if(!Screen.isScreen(MainController.messageScreen)) {
				Screen.messageBadge.increment(1);
				Screen.messageBadge.activate();
			}
		}

	}

	public static void setRoomInfo(ProfileData room) {
		MainController.user.profile = room;
		MainController.showProfile(room);
	}

	public static void cacheAvatar(AvatarEntry avatar) {
		Icons.cacheAvatar(avatar);
	}

	public static void showResult(Vector items) {
		MainController.showRechargePlans(items);
	}

	public static void buyAvatar(short avatarId) {
		MainController.showOkMessage("Đã mua thành công Avatar");
		MainController.user.avatarId = avatarId;
		// The avatar's shop price is deducted by adding its negative.
		MainController.user.addMoney(-MainController.avatarShop.getPrice(avatarId));
	}

	public static void showRechargePlans(Vector items) {
		MainController.showRechargePlans(items);
	}

	public static void setTitle(String title) {
		MainController.tickerText = title;
		// Needs a current screen, since getScreen's result is used directly.
		Screen.getScreen().setScrollingTitle(title);
	}

	public static void showError(String message) {
		MainController.showOkMessage(message);
	}

	public final void confirmDownload(String message, String url) {
		MainController.showDialog(message, new OpenUrlAction(this, "Tải", url), null, new CloseOverlayAction(this, "Đóng"));
	}

	public static void selectGame(byte gameId, boolean requestRooms) {
		// The game id is stored even when no handler accepts it.
		MainController.gameId = gameId;
		// Installs the newest handler accepting this game id, then optionally asks for the room
		// list.
		int index = handlers.size();

		while(true) {
			--index;
			if(index < 0) {
				break;
			}

			if(((GamePacketListener)handlers.elementAt(index)).accepts(gameId)) {
				SessionPacketHandler.getInstance().fallbackHandler = (GamePacketListener)handlers.elementAt(index);
				((GamePacketListener)handlers.elementAt(index)).activate();
				break;
			}
		}

		if(requestRooms) {
			MainController.showNotice("Lấy danh sách phòng..");
			RequestSender.getInstance().requestRoomList();
		}

	}

	public static void showInfo(String message) {
		MainController.showOkAlert(message);
	}

	public static void setBalanceAndShow(long money, String message) {
		MainController.user.setMoney(money);
		MainController.showOkMessage(message);
	}

	public final void handleLink(byte type, String target) {
		// Type 1 sends an SMS, 2 places a call, and 3 asks before opening target as a URL; other
		// types do nothing.
		switch(type) {
			case 1:
				MainController.sendSms(target);
				break;
			case 2:
				MainController.callNumber(target);
				break;
			case 3:
				MainController.showDialog("Game cần mở trình duyệt web. Hãy thoát game nếu như không thấy hiển thị trang web.", null, new CloseAndOpenUrlAction(this, "OK", target), null);
			default:
		}
	}

	static void onPasswordChanged() {
		MainController.showOkMessage("Đổi mật khẩu thành công");
	}

	final void sendSms(byte type, String content, String number) {
		switch(type) {
			case 1:
				MainController.showNotice("Đang gửi tin nhắn...");
				// content must contain '?', since without one substring throws; everything before
				// the first one becomes the SMS prefix, so "PW?x" gives "PW" followed by the
				// forgotten-password nick.
				int index = content.indexOf("?");
				String prefix = content.substring(0, index);
				RequestSender.sendSmsAsync(prefix + LoginScreen.forgotPasswordNick, "sms://" + number, new SuccessNotice(this), new NeedCoinsNotice(this));
			default:
		}
	}

	public static void registerHandler(GamePacketListener handler) {
		// contains compares with equals, so a listener equal to one already present is not added
		// again.
		if(!handlers.contains(handler)) {
			handlers.addElement(handler);
		}

	}

	static void clearSession() {
		RecordStorage.deleteAllStores();
	}

	static void showWaitingPlayers(Vector items) {
		MainController.showListScreen(items, 0, 3);
	}

	final void confirmInvite(byte gameId, byte roomId, byte tableId, String password, String message) {
		if(!blocked) {
			MainController.showDialog(message, new AcceptInviteAction(this, "OK", gameId, roomId, tableId, password), null, new DeclineInvitesPrompt(this, "Không"));
		}

	}

	static void showRankingCategories(Vector messages) {
		MainController.showScoreboard(messages);
	}

	static void updateMembers(Vector members) {
		if(MainController.user.profile != null) {
			MainController.user.profile.assets = members;
			MainController.showProfile(MainController.user.profile);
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
			// Each item gets a floating effect near the horizontal center, with y starting at -24
			// per index, so item 0 starts at 0 and item 2 at -48.
			Screen.addEffect(new FloatingEffect(Screen.centerX + MathUtil.nextRandom(24), -i * 24, item.id, 1));
		}

	}

	static void setProvinces(Vector provinces) {
		CodeNameTable.registry = provinces;
		// The form is repopulated only if it exists.
		if(MainController.profileForm != null) {
			MainController.profileForm.populateProvinces();
		}

	}

	static void runPendingAction() {
		if(RequestSender.onSuccess != null) {
			RequestSender.onSuccess.execute();
			// Cleared after running, so the callback fires once until it is set again.
			RequestSender.onSuccess = null;
		}

	}

	static boolean markBlocked(boolean value) {
		// Sets blocked, so later invites show no dialog; the method returns true.
		blocked = true;
		return true;
	}
}
