/*
 * Decodes each incoming server packet by its numeric type and passes the decoded values to lobby
 * and main-screen code. One shared instance, created on the first getInstance call, receives
 * connection events and packets through the SessionListener callbacks. Connection success, failure
 * and loss are routed straight to LobbyActions. onPacket reads each packet's fields strictly in
 * wire order, building Player, AvatarEntry, TableEntry and similar records. Many list packets
 * repeat one record layout until no bytes remain. Types missing from the switch go to
 * fallbackHandler when one is set.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class SessionPacketHandler implements SessionListener
{
	/**
	 * Instance used only for the handlers that are instance methods (registration, downloads,
	 * links, SMS, invites); every other handler goes through LobbyActions statically.
	 */
	private LobbyActions lobbyActions = new LobbyActions(); 
	
	/**
	 * Receives any packet type this class does not decode; when it is null such packets are
	 * silently dropped.
	 */
	public GamePacketListener fallbackHandler;
	
	private static SessionPacketHandler instance;
	
	/**
	 * Lazily creates the single instance on first call and returns that same object on every later
	 * call.
	 */
	public static SessionPacketHandler getInstance()
	{
		if (instance == null)		
			instance = new SessionPacketHandler();
		return instance;
	}

	/**
	 * On a successful connection the client's info is sent first.
	 */
	public final void onConnected() 
	{ 
		LobbyActions.sendClientInfo(); 
	}
	
	/**
	 * A failed connection triggers a fresh fetch of the server address rather than an error
	 * message.
	 */
	public final void onConnectFailed() 
	{ 
		LobbyActions.fetchServerAddress(); 
	}
	
	public final void onDisconnected() 
	{
		LobbyActions.handleConnectionLost();
	}
	
	/**
	 * Every read below must match the server's field order exactly, because a wrong size or order
	 * shifts all later fields. Any exception ends handling of this packet, but side effects
	 * already made remain.
	 */
	public final void onPacket(Packet packet)
    {
    	try
		{
    		switch (packet.type)
        	{			
				case 17: 
				{
					// Java evaluates arguments left to right, so the long is read before the
					// string, which matches the wire order.
					LobbyActions.setBalanceAndShow(packet.getInputStream().readLong(), packet.getInputStream().readUTF()); 
					break;
				}
    			case 38:
    			{
    				// Avatar image packet: a short id, then a short byte count, then that many
    				// image bytes decoded into an Image and cached.
    				AvatarEntry avatar = new AvatarEntry();
    				avatar.avatarId = packet.getInputStream().readShort();
    				int len = packet.getInputStream().readShort();
    				byte[] imgData = new byte[len];
    				packet.getInputStream().read(imgData);
    				avatar.image = Image.createImage(imgData, 0, len);
    				LobbyActions.cacheAvatar(avatar);
    				break;
    			}
    			case 39:
    			{
    				// Shop list: records of short id, UTF name and int price repeat until the
    				// stream reports no bytes left; an empty packet gives an empty list.
    				Vector vect = new Vector();
    				while (packet.getInputStream().available() > 0)
    				{
    					AvatarEntry avatar = new AvatarEntry();
    					avatar.avatarId = packet.getInputStream().readShort();
    					avatar.name = packet.getInputStream().readUTF();
    					avatar.price = packet.getInputStream().readInt();
    					vect.addElement(avatar);
    				}
    				MainController.showAvatarShop(vect);
    				break;
    			}
    			case 43:
    			{
    				LobbyActions.buyAvatar(packet.getInputStream().readShort()); 
    				break;
    			}
				case 46: 
				{
					LobbyActions.setTitle(packet.getInputStream().readUTF());
					break;
				}			
    			case 3: 
    			{
    				// Login reply: replaces the global user with a new Player built from id,
    				// money, avatar id and score, and only then completes the login.
    				MainController.user = new Player();
    				MainController.user.id = packet.getInputStream().readInt();
    				MainController.user.setMoney(packet.getInputStream().readLong());
    				MainController.user.avatarId = packet.getInputStream().readShort();
    				MainController.user.setScore(packet.getInputStream().readInt());
    				LobbyActions.completeLogin();
    				break;
    			}
    			case 4: 
    			{ 
    				LobbyActions.showMessage(packet.getInputStream().readUTF()); 
    				break; 
    			}
    			case 10: 
    			{ 
    				LobbyActions.showInfo(packet.getInputStream().readUTF()); 
    				break; 
    			}
    			case 41: 
    			{
    				LobbyActions.onPasswordChanged(); 
    				break;
    			}
    			case 5: 
    			{
    				// Incoming private message: sender id, nickname and text, in that order.
    				InboxMessage item = new InboxMessage();
    				item.senderId = packet.getInputStream().readInt();
    				item.nickname = packet.getInputStream().readUTF();
    				item.text = packet.getInputStream().readUTF();
    				LobbyActions.deliverMessage(item);
    				break;
    			}     			
    			case 36: 
    			{ 
    				// Friend candidates carry only id and name per record.
    				Vector vect = new Vector();
    				while (packet.getInputStream().available() > 0)
    				{
    					Player player = new Player();
    					player.id = packet.getInputStream().readInt();
    					player.setName(packet.getInputStream().readUTF());
    					vect.addElement(player);
    				}
    				LobbyActions.addFriendFromList(vect); 
    				break; 
    			}
    			case 32:  
    			{
    				byte resp = packet.getInputStream().readByte();
    				LobbyActions.handleAddFriendResult(resp);
    				break;
    			}
    			case 33: 
    			{
    				byte resp = packet.getInputStream().readByte();
    				LobbyActions.handleRemoveFriendResult(resp);
    				break;
    			}
    			case 34: 
    			{
    				// An id of -1 means nothing else follows, so the failure message is shown
    				// instead of reading profile fields.
    				int id = packet.getInputStream().readInt();   
    				if (id != -1)
    				{   			
	    				String nick = packet.getInputStream().readUTF();
	    				long money = packet.getInputStream().readLong();
	    				// The avatar id short is read only to skip past it.
	    				packet.getInputStream().readShort();
	    				int score = packet.getInputStream().readInt();
	    				int win = packet.getInputStream().readInt();
	    				int lose = packet.getInputStream().readInt();
	    				int draw = packet.getInputStream().readInt();
	    				int escape = packet.getInputStream().readInt();
	    				// A throwaway Player is used only so that setScore fills in progress.level
	    				// and progress.percent for display.
	    				Player player = new Player();
	    				player.setScore(score);
	    		    	MainController.showPlayerInfo(id, nick, MathUtil.formatMoney(money), String.valueOf(player.progress.level), String.valueOf(player.progress.percent), String.valueOf(win), String.valueOf(lose), String.valueOf(draw), String.valueOf(escape));
    				}
    				else
    					MainController.showOkMessage("Không thể xem thông tin");
    				break;
    			}
    			case 35: 
    			{
    				// The leading string is consumed and ignored; only availability and the SMS
    				// text and number are used.
    				packet.getInputStream().readUTF(); 
    				boolean available = packet.getInputStream().readBoolean();
    				String smsText = packet.getInputStream().readUTF();
    				String smsNumber = packet.getInputStream().readUTF();
    				lobbyActions.validateAndRegister(available,smsText,smsNumber);  				
    				break;
    			}
    			case -36: 
    			{
    				// 1 runs the pending RequestSender.onSuccess action; any other value fetches
    				// the server address again.
    				if (packet.getInputStream().readByte() == 1)
    					LobbyActions.runPendingAction();
    				else
    					LobbyActions.fetchServerAddress();
    				break;
    			}
    			case 29: 
    			{
    				// Friend list records: id, name, money, avatar id, a ready byte where any
    				// nonzero value counts as true, then a status text kept in a fresh
    				// ProfileData.
    				Vector vect = new Vector();
    				while (packet.getInputStream().available() > 0)
    				{
    					Player player = new Player();
    					player.id = packet.getInputStream().readInt();
						player.setName(packet.getInputStream().readUTF());
						player.setMoney(packet.getInputStream().readLong());
						player.avatarId = packet.getInputStream().readShort();
						player.ready = packet.getInputStream().readByte() != 0;
						player.profile = new ProfileData();
						player.profile.statusText = packet.getInputStream().readUTF();
						vect.addElement(player);
    				}
    				LobbyActions.showFriends(vect);
    				break;
    			}    
    			case 30: 
    			{
    				// The page mode comes before the page on the wire, but showListWithType takes
    				// the page first.
    				byte pageMode = packet.getInputStream().readByte();
    				byte page = packet.getInputStream().readByte();
    				Vector vect = new Vector();
    				while (packet.getInputStream().available() > 0)
    				{
    					Player player = new Player();
    					player.id = packet.getInputStream().readInt();
						player.setName(packet.getInputStream().readUTF());
						player.setMoney(packet.getInputStream().readLong());
						player.avatarId = packet.getInputStream().readShort();
						player.setScore(packet.getInputStream().readInt());
						// Unlike the friend list, these records carry a score instead of a ready
						// byte, so ready is forced to true.
						player.ready = true;
						player.profile = new ProfileData();
						player.profile.statusText = packet.getInputStream().readUTF();
						vect.addElement(player);
    				}
    				LobbyActions.showListWithType(page,pageMode,vect);
    				break;
    			}    
    			case 31: 
    			{
    				// Same record layout as type 30, but with a single page byte in front and no
    				// page mode.
    				byte page = packet.getInputStream().readByte();
    				Vector vect = new Vector();
    				while (packet.getInputStream().available() > 0)
    				{
    					Player player = new Player();
    					player.id = packet.getInputStream().readInt();
						player.setName(packet.getInputStream().readUTF());
						player.setMoney(packet.getInputStream().readLong());
						player.avatarId = packet.getInputStream().readShort();
						player.setScore(packet.getInputStream().readInt());
						player.ready = true;
						player.profile = new ProfileData();
						player.profile.statusText = packet.getInputStream().readUTF();
						vect.addElement(player);
    				}
    				LobbyActions.showListAt(page,vect);
    				break;
    			}  
    			case 40: 
    			{
    				ProfileData profile =  new ProfileData();
    				// Sub-type byte: 1 is a full profile, 2 a member list, 3 game statistics; any
    				// other value reads nothing further.
    				int type = packet.getInputStream().readByte();
    				if (type == 1)
    				{
    					profile.name = packet.getInputStream().readUTF();
    					profile.gender = packet.getInputStream().readByte();
    					profile.birthYear = packet.getInputStream().readShort();
    					profile.homeAddress = packet.getInputStream().readUTF();
    					profile.idNumber = packet.getInputStream().readUTF();
    					profile.statusText = packet.getInputStream().readUTF();
    					profile.phone = packet.getInputStream().readUTF();
    					profile.provinceCode = packet.getInputStream().readByte();	
    					// A provinceCode value of -1 means no code-name string follows.
    					if (profile.provinceCode != -1)
    					{
	    					CodeNameTable cnt = new CodeNameTable();
	    					cnt.code = profile.provinceCode;
	    					cnt.name = packet.getInputStream().readUTF();
	    					// The received name is registered only when the lookup for this code
	    					// returns the code's own digits, e.g. code 5 giving "5"; a code that
	    					// already has a different name is left as it is.
	    					if (CodeNameTable.nameOf(cnt.code).equals(String.valueOf(cnt.code)))
	    						CodeNameTable.registry.addElement(cnt);
    					}
    					LobbyActions.setRoomInfo(profile);
    				}
    				else
    				if (type == 2)
    				{
    					Vector vect = new Vector();
    					while (packet.getInputStream().available() > 0)
    					{
    						// Constructor arguments are read left to right, so the int comes
    						// before the string, followed by text and version.
    						RecordStorage member = new RecordStorage(packet.getInputStream().readInt(), packet.getInputStream().readUTF());
    						member.text = packet.getInputStream().readUTF();
    						member.version = packet.getInputStream().readInt();
    						vect.addElement(member);
    					}
    					LobbyActions.updateMembers(vect);
    				}
    				else
    				if (type == 3)
    				{
    					byte sex = packet.getInputStream().readByte();
    					int score = packet.getInputStream().readInt();
    					int win = packet.getInputStream().readInt();
    					int lose = packet.getInputStream().readInt();
    					int draw = packet.getInputStream().readInt();  
    					int escape = packet.getInputStream().readInt();
    					// The five counters are formatted into labelled lines for the statistics
    					// screen, together with the sex byte.
    					MainController.showGameStats(sex, new String[] {
    							"Kinh nghiệm: " + score, 
        						"Thắng: " + String.valueOf(win), 
        						"Thua: " + String.valueOf(lose), 
        						"Hòa: " + String.valueOf(draw), 
        						"Bỏ cuộc: " + String.valueOf(escape)
        						});
    				}
    				break; 
    			}  
    			case 45: 
    			{
    				// Sub-type byte picks the action; values outside 0 to 3 are read and ignored.
    				int type = packet.getInputStream().readByte();
    				switch (type)
					{
    					case 0:
    					{
    						LobbyActions.showError(packet.getInputStream().readUTF());
    						break;
    					}
    					case 1:
    					{
    						LobbyActions.setTitle(packet.getInputStream().readUTF());
    						break;
    					}
    					case 2:
    					{
    						// Both strings are read in argument order, first then second.
    						lobbyActions.confirmDownload( 
    								packet.getInputStream().readUTF(),
    								packet.getInputStream().readUTF());					
    						break;
    					}
    					case 3:
    					{
    						// Item list of int id and UTF URL pairs until the packet is empty.
    						Vector items = new Vector(1);
    						while (packet.getInputStream().available() > 0)
    						{
    							int id = packet.getInputStream().readInt();
    							String url = packet.getInputStream().readUTF();
    							items.addElement(new RecordStorage(id,url));
    						}
    						LobbyActions.layoutItems(items);
    						break;
    					}
					}
    				break; 
    			} 
    			case 44: 
    			{
    				Vector vect = new Vector();
    				while (packet.getInputStream().available() > 0)
    				{
    					byte menuType = packet.getInputStream().readByte();
    					RechargePlan menu = new RechargePlan(menuType); 
    					// Only menu types 1, 2 and 4 carry an index byte; for other types the next
    					// field is the title, so this check keeps the stream aligned.
    					if (menuType == 1 || menuType == 2 || menuType == 4)
    						menu.index = packet.getInputStream().readByte();
    					menu.title = packet.getInputStream().readUTF();
    					menu.text = packet.getInputStream().readUTF();
    					menu.hint = packet.getInputStream().readUTF();
    					vect.addElement(menu);
    				}
    				LobbyActions.showRechargePlans(vect);
    				break; 
    			}   			
    			case 7: 
    			{
    				Vector vect = new Vector();
    				// Room id comes once before the repeated table records.
    				byte roomId = packet.getInputStream().readByte();
    				while (packet.getInputStream().available() > 0)
    				{
    					TableEntry rec = new TableEntry();
    					rec.tableId = packet.getInputStream().readByte();
        				rec.playerCount = packet.getInputStream().readByte();
        				rec.locked = packet.getInputStream().readBoolean();    				
        				rec.bet = packet.getInputStream().readInt();
        				vect.addElement(rec);
    				}
    				LobbyActions.showRoom(roomId, vect);  
    				break;
    			}    
    			case 6: 
    			{
    				Vector vect = new Vector();    				
    				while (packet.getInputStream().available() > 0)
    				{
    					RoomItem rec = new RoomItem();
    					rec.id = packet.getInputStream().readByte();
        				rec.level = packet.getInputStream().readByte();
        				// The third byte of each room record is skipped.
        				packet.getInputStream().readByte();    				
        				rec.type = packet.getInputStream().readByte();
        				vect.addElement(rec);
    				}
    				LobbyActions.showRoomList(vect);  
    				break;
    			}     
    			case 72: 
    			{
					String url = null; 
    				// A first byte of -1 is a marker: the real link type is the next byte and no
    				// URL follows, so url stays null. Any other value is itself the link type and
    				// is followed by a URL.
    				byte linkType = packet.getInputStream().readByte();
    				if (linkType == -1)
					{
						linkType = packet.getInputStream().readByte();
					}
    				else
    					url = packet.getInputStream().readUTF();
    				lobbyActions.handleLink(linkType,url);  				
    				break;
    			}    			
    			case 73: 
    			{
    				byte type = packet.getInputStream().readByte();
    				String content = packet.getInputStream().readUTF();
    				String number = packet.getInputStream().readUTF();
					lobbyActions.sendSms(type,content,number);	
    				break;
    			}  
    			case 74: 
    			{
    				byte gameId = packet.getInputStream().readByte();
    				byte roomId = packet.getInputStream().readByte();
    				byte tableId = packet.getInputStream().readByte();
    				String password = packet.getInputStream().readUTF();
    				String message = packet.getInputStream().readUTF();
    				lobbyActions.confirmInvite(gameId,roomId,tableId,password,message);		
    				break;
    			}
    			case 48: 
    			{
    				lobbyActions.confirmDownload(packet.getInputStream().readUTF(), packet.getInputStream().readUTF());
    				break;
    			}
    			case 55: 
    			{
    				// Name count is one byte, e.g. 3 followed by three UTF strings.
    				int len = packet.getInputStream().readByte();
    				String[] names = new String[len];
    				for (int i = 0; i < len; i++)
    					names[i] = packet.getInputStream().readUTF();
    				// The names are only stored on the waiting room screen, and nothing is redrawn
    				// here.
    				MainController.waitingRoomScreen.roomTypeNames = names;
    				break;
    			}
    			case 61: 
    			{
    				// Selects the game whose id is in the packet, passing true as the second
    				// argument.
    				LobbyActions.selectGame(packet.getInputStream().readByte(), true);
    				break;
    			}
    			case 76: 
    			{
    				LobbyActions.clearSession(); 
    				break;
    			}
    			case 78: 
    			{
    				// This byte selects the list layout: 1 messages, 2 ranking, 3 board list.
    				int listType = packet.getInputStream().readByte();
    				if (listType == 1)
    				{
    					Vector vect = new Vector();
    					while (packet.getInputStream().available() > 0)
    					{
    						Object[] obj = new Object[2];
    						obj[0] = new Byte(packet.getInputStream().readByte());
    						obj[1] = packet.getInputStream().readUTF();
    						vect.addElement(obj);
    					}
    					LobbyActions.showRankingCategories(vect);
    				}
    				else
    				if (listType == 2)
    				{
    					Vector vect = new Vector();
    					while (packet.getInputStream().available() > 0)
    					{
    						Player player = new Player();
    						player.id = packet.getInputStream().readInt();
							player.setName(packet.getInputStream().readUTF());
							player.setMoney(packet.getInputStream().readLong());
							player.avatarId = packet.getInputStream().readShort();
							player.setScore(packet.getInputStream().readInt());
							player.ready = true;
							player.profile = new ProfileData();
							player.profile.statusText = packet.getInputStream().readUTF();
							vect.addElement(player);
    					}
    					LobbyActions.showWaitingPlayers(vect);
    				}
    				else
    				if (listType == 3)
    				{
    					Vector vect = new Vector();
    					while (packet.getInputStream().available() > 0)
    					{
    						CodeNameTable cnt = new CodeNameTable();
	    					cnt.code = packet.getInputStream().readByte();
	    					cnt.name = packet.getInputStream().readUTF();
	    					vect.addElement(cnt);
    					}
    					LobbyActions.setProvinces(vect);
    				}
    				break; 
    			} 
    			case 79: 
    			{
    				int type = packet.getInputStream().readByte();
    				if (type == 1)
    				{
    					// Only sub-type 1 is decoded: an int id and a short length, with the image
    					// shown only when the length is positive.
    					int id = packet.getInputStream().readInt();
    					int len = packet.getInputStream().readShort();
        				byte[] imgData = new byte[len];
    					if (len > 0)
    					{
        					packet.getInputStream().read(imgData);
        					LobbyActions.showAvatarImage(id,Image.createImage(imgData, 0, len));
    					}
    				}
    				break; 
    			} 
    			default: 
    			{
    				// Unknown types are forwarded whole, so the fallback handler reads from the
    				// packet's stream itself.
    				if (fallbackHandler != null)
    					fallbackHandler.handle(packet);
    				break;
 				}
        	}
    	}
		catch (Exception e) 
   		{
			// Only the exception message is printed and the packet is abandoned at the field that
			// failed.
			System.out.print( e.getMessage());
   		}
    }
}
