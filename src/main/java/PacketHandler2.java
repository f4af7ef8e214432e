import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Singleton that routes incoming server packets by type code to the screens; codes it does not
 * recognise go to fallbackHandler.
 */
public final class PacketHandler2 implements SessionListener
{
	private Navigator3 gameState = new Navigator3(); 
	
	public InputListener fallbackHandler;
	
	private static PacketHandler2 instance;
	
	/**
	 * Lazy and unsynchronized, so the first call must happen on one thread or two instances may be
	 * created.
	 */
	public static PacketHandler2 getInstance()
	{
		if (instance == null)		
			instance = new PacketHandler2();
		return instance;
	}

	public final void onUpdate() 
	{ 
		Navigator3.retry(); 
	}
	
	public final void onEnter() 
	{ 
		Navigator3.fetchServerAddress(); 
	}
	
	public final void onExit() 
	{
		Navigator3.checkConnection();
	}
	
	/**
	 * Each case must read fields in the exact order and width the server writes them, because a
	 * skipped or extra read shifts every field after it.
	 */
	public final void onPacket(Packet packet)
    {
    	// Any read or image error is caught below, so a bad packet only prints a message and the
    	// rest of that packet is dropped.
    	try
		{
    		switch (packet.type)
        	{			
				case 17: 
				{
					Navigator3.setBalanceAndShow(packet.stream().readLong(), packet.stream().readUTF()); 
					break;
				}
    			case 38:
    			{
    				AvatarEntry avatar = new AvatarEntry();
    				avatar.avatarId = packet.stream().readShort();
    				// The length is a signed short, so a value above 32767 arrives negative and
    				// the array allocation throws into the catch below.
    				int len = (int)packet.stream().readShort();
    				byte[] imgData = new byte[len];
    				// A single read() may return fewer bytes than asked for; only the first len
    				// bytes are decoded, so a short read gives a broken image.
    				packet.stream().read(imgData);
    				avatar.image = Image.createImage(imgData, 0, len);
    				Navigator3.dispatchEvent(avatar);
    				break;
    			}
    			case 39:
    			{
    				Vector vect = new Vector();
    				// The list has no count prefix and runs until the packet is used up, so a
    				// trailing partial record makes the read throw and the list is never shown.
    				while (packet.stream().available() > 0)
    				{
    					AvatarEntry avatar = new AvatarEntry();
    					avatar.avatarId = packet.stream().readShort();
    					avatar.name = packet.stream().readUTF();
    					avatar.value = packet.stream().readInt();
    					vect.addElement(avatar);
    				}
    				Navigator3.showAvatarList(vect);
    				break;
    			}
    			case 43:
    			{
    				Navigator3.buyAvatar(packet.stream().readShort()); 
    				break;
    			}
				case 46: 
				{
					Navigator3.setTitle(packet.stream().readUTF());
					break;
				}			
    			case 3: 
    			{
    				// A fresh Player replaces the current one, so any state held on the old object
    				// is lost.
    				MainController.currentPlayer = new Player();
    				MainController.currentPlayer.id = packet.stream().readInt();
    				MainController.currentPlayer.setMoney(packet.stream().readLong());
    				MainController.currentPlayer.rank = packet.stream().readShort();
    				MainController.currentPlayer.setScore(packet.stream().readInt());
    				Navigator3.onPlayerLoaded();
    				break;
    			}
    			case 4: 
    			{ 
    				Navigator3.showMessage(packet.stream().readUTF()); 
    				break; 
    			}
    			case 10: 
    			{ 
    				Navigator3.showInfo(packet.stream().readUTF()); 
    				break; 
    			}
    			case 41: 
    			{
    				Navigator3.onPasswordChanged(); 
    				break;
    			}
    			case 5: 
    			{
    				PlayerInfo2 item = new PlayerInfo2();
    				item.score = packet.stream().readInt();
    				item.nickname = packet.stream().readUTF();
    				item.title = packet.stream().readUTF();
    				Navigator3.insertListItem(item);
    				break;
    			}     			
    			case 36: 
    			{ 
    				Vector vect = new Vector();
    				while (packet.stream().available() > 0)
    				{
    					Player player = new Player();
    					player.id = packet.stream().readInt();
    					player.setName(packet.stream().readUTF());
    					vect.addElement(player);
    				}
    				Navigator3.addFriendFromList(vect); 
    				break; 
    			}
    			case 32:  
    			{
    				byte resp = packet.stream().readByte();
    				Navigator3.handleAddFriendResult(resp);
    				break;
    			}
    			case 33: 
    			{
    				byte resp = packet.stream().readByte();
    				Navigator3.handleRemoveFriendResult(resp);
    				break;
    			}
    			case 34: 
    			{
    				int id = packet.stream().readInt();   
    				// An id of -1 means no profile follows; the packet then carries nothing more
    				// to read.
    				if (id != -1)
    				{   			
	    				String nick = packet.stream().readUTF();
	    				long money = packet.stream().readLong();
	    				// This short is read only to skip it; removing the read would shift every
	    				// field after it.
	    				packet.stream().readShort();
	    				int score = packet.stream().readInt();
	    				int win = packet.stream().readInt();
	    				int lose = packet.stream().readInt();
	    				int draw = packet.stream().readInt();
	    				int escape = packet.stream().readInt();
	    				// A throwaway Player is used only so that setScore fills in chips.count
	    				// and chips.total for display.
	    				Player player = new Player();
	    				player.setScore(score);
	    		    	MainController.showChatMessages(id, nick, MathUtil.formatMoney(money), String.valueOf(player.chips.count), String.valueOf(player.chips.total), String.valueOf(win), String.valueOf(lose), String.valueOf(draw), String.valueOf(escape));
    				}
    				else
    					MainController.showOkMessage("Không thể xem thông tin");
    				break;
    			}
    			case 35: 
    			{
    				// The leading string is read only to skip it and advance the stream.
    				packet.stream().readUTF(); 
    				boolean success = packet.stream().readBoolean();
    				String error = packet.stream().readUTF();
    				String sessionKey = packet.stream().readUTF();
    				gameState.validateAndRegister(success,error,sessionKey);  				
    				break;
    			}
    			case -36: 
    			{
    				// 1 closes the current connection; any other value fetches the server address
    				// again.
    				if (packet.stream().readByte() == 1)
    					Navigator3.closeCurrentConnection();
    				else
    					Navigator3.fetchServerAddress();
    				break;
    			}
    			case 29: 
    			{
    				Vector vect = new Vector();
    				while (packet.stream().available() > 0)
    				{
    					Player player = new Player();
    					player.id = packet.stream().readInt();
						player.setName(packet.stream().readUTF());
						player.setMoney(packet.stream().readLong());
						player.rank = packet.stream().readShort();
						player.ready = packet.stream().readByte() != 0;
						player.room = new RecordData();
						player.room.code = packet.stream().readUTF();
						vect.addElement(player);
    				}
    				Navigator3.showRooms(vect);
    				break;
    			}    
    			case 30: 
    			{
    				// Room id comes before table id on the wire, but showListWithType takes the
    				// table id first.
    				byte roomId = packet.stream().readByte();
    				byte tableId = packet.stream().readByte();
    				Vector vect = new Vector();
    				while (packet.stream().available() > 0)
    				{
    					Player player = new Player();
    					player.id = packet.stream().readInt();
						player.setName(packet.stream().readUTF());
						player.setMoney(packet.stream().readLong());
						player.rank = packet.stream().readShort();
						player.setScore(packet.stream().readInt());
						// Unlike case 29, this list carries a score instead of a ready byte, so
						// ready is forced to true.
						player.ready = true;
						player.room = new RecordData();
						player.room.code = packet.stream().readUTF();
						vect.addElement(player);
    				}
    				Navigator3.showListWithType(tableId,roomId,vect);
    				break;
    			}    
    			case 31: 
    			{
    				byte flag = packet.stream().readByte();
    				Vector vect = new Vector();
    				while (packet.stream().available() > 0)
    				{
    					Player player = new Player();
    					player.id = packet.stream().readInt();
						player.setName(packet.stream().readUTF());
						player.setMoney(packet.stream().readLong());
						player.rank = packet.stream().readShort();
						player.setScore(packet.stream().readInt());
						player.ready = true;
						player.room = new RecordData();
						player.room.code = packet.stream().readUTF();
						vect.addElement(player);
    				}
    				Navigator3.showListAt(flag,vect);
    				break;
    			}  
    			case 40: 
    			{
    				RecordData room =  new RecordData();
    				// The sub-type decides the layout of the rest of the packet; an unknown
    				// sub-type reads nothing more.
    				int type = packet.stream().readByte();
    				if (type == 1)
    				{
    					room.name = packet.stream().readUTF();
    					room.type = packet.stream().readByte();
    					room.level = packet.stream().readShort();
    					room.city = packet.stream().readUTF();
    					room.address = packet.stream().readUTF();
    					room.code = packet.stream().readUTF();
    					room.status = packet.stream().readUTF();
    					room.flags = packet.stream().readByte();	
    					// A flags value of -1 means no code-name string follows.
    					if (room.flags != -1)
    					{
	    					CodeNameTable cnt = new CodeNameTable();
	    					cnt.code = room.flags;
	    					cnt.name = packet.stream().readUTF();
	    					// nameOf returning the code itself as text is taken to mean the code
	    					// is unknown, so only new codes are added and duplicates are avoided.
	    					if (CodeNameTable.nameOf(cnt.code).equals(String.valueOf(cnt.code)))
	    						CodeNameTable.registry.addElement(cnt);
    					}
    					Navigator3.setRoomInfo(room);
    				}
    				else
    				if (type == 2)
    				{
    					Vector vect = new Vector();
    					while (packet.stream().available() > 0)
    					{
    						RecordStorage member = new RecordStorage(packet.stream().readInt(), packet.stream().readUTF());
    						member.text = packet.stream().readUTF();
    						member.version = packet.stream().readInt();
    						vect.addElement(member);
    					}
    					Navigator3.updateMembers(vect);
    				}
    				else
    				if (type == 3)
    				{
    					byte sex = packet.stream().readByte();
    					int score = packet.stream().readInt();
    					int win = packet.stream().readInt();
    					int lose = packet.stream().readInt();
    					int draw = packet.stream().readInt();  
    					int escape = packet.stream().readInt();
    					MainController.showPlayerStats(sex, new String[] {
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
    				int type = (int)packet.stream().readByte();
    				// Unknown sub-types are ignored and leave the rest of the packet unread.
    				switch (type)
					{
    					case 0:
    					{
    						Navigator3.showError(packet.stream().readUTF());
    						break;
    					}
    					case 1:
    					{
    						Navigator3.setTitle(packet.stream().readUTF());
    						break;
    					}
    					case 2:
    					{
    						gameState.confirmDownload( 
    								packet.stream().readUTF(),
    								packet.stream().readUTF());					
    						break;
    					}
    					case 3:
    					{
    						Vector menus = new Vector(1);
    						while (packet.stream().available() > 0)
    						{
    							int flag = packet.stream().readInt();
    							String url = packet.stream().readUTF();
    							menus.addElement(new RecordStorage(flag,url));
    						}
    						Navigator3.layoutItems(menus);
    						break;
    					}
					}
    				break; 
    			} 
    			case 44: 
    			{
    				Vector vect = new Vector();
    				while (packet.stream().available() > 0)
    				{
    					byte menuType = packet.stream().readByte();
    					MenuEntry2 menu = new MenuEntry2(menuType); 
    					// Only menu types 1, 2 and 4 carry an index byte; the other types go
    					// straight to the title.
    					if (menuType == 1 || menuType == 2 || menuType == 4)
    						menu.index = packet.stream().readByte();
    					menu.title = packet.stream().readUTF();
    					menu.text = packet.stream().readUTF();
    					menu.hint = packet.stream().readUTF();
    					vect.addElement(menu);
    				}
    				Navigator3.showNotice(vect);
    				break; 
    			}   			
    			case 7: 
    			{
    				Vector vect = new Vector();
    				byte type = packet.stream().readByte();
    				while (packet.stream().available() > 0)
    				{
    					TimedEntry rec = new TimedEntry();
    					rec.kind = packet.stream().readByte();
        				rec.level = packet.stream().readByte();
        				rec.flag = packet.stream().readBoolean();    				
        				rec.time = packet.stream().readInt();
        				vect.addElement(rec);
    				}
    				Navigator3.addItems(type, vect);  
    				break;
    			}    
    			case 6: 
    			{
    				Vector vect = new Vector();    				
    				while (packet.stream().available() > 0)
    				{
    					RoomItem rec = new RoomItem();
    					rec.id = packet.stream().readByte();
        				rec.status = packet.stream().readByte();
        				// This byte is read only to skip it and keep later fields aligned.
        				packet.stream().readByte();    				
        				rec.flags = packet.stream().readByte();
        				vect.addElement(rec);
    				}
    				Navigator3.showItems(vect);  
    				break;
    			}     
    			case 72: 
    			{
					String url = null; 
    				byte linkType = packet.stream().readByte();
    				// -1 is a marker: the real link type follows and no URL is sent, so url stays
    				// null.
    				if (linkType == -1)
					{
						linkType = packet.stream().readByte();
					}
    				else
    					url = packet.stream().readUTF();
    				gameState.handleLink(linkType,url);  				
    				break;
    			}    			
    			case 73: 
    			{
    				byte entryId = packet.stream().readByte();
    				String receiver = packet.stream().readUTF();
    				String message = packet.stream().readUTF();
					gameState.sendSms(entryId,receiver,message);	
    				break;
    			}  
    			case 74: 
    			{
    				byte linkType = packet.stream().readByte();
    				byte entryId = packet.stream().readByte();
    				byte serviceId = packet.stream().readByte();
    				String serviceName = packet.stream().readUTF();
    				String commandCode = packet.stream().readUTF();
    				gameState.confirmAction(linkType,entryId,serviceId,serviceName,commandCode);		
    				break;
    			}
    			case 48: 
    			{
    				gameState.confirmDownload(packet.stream().readUTF(), packet.stream().readUTF());
    				break;
    			}
    			case 55: 
    			{
    				// The count is a signed byte, so a value above 127 becomes negative and the
    				// array allocation throws.
    				int len = (int)packet.stream().readByte();
    				String[] names = new String[len];
    				for (int i = 0; i < len; i++)
    					names[i] = packet.stream().readUTF();
    				MainController.waitingRoomScreen.roomId = names;
    				break;
    			}
    			case 61: 
    			{
    				Navigator3.handleResult(packet.stream().readByte(), true);
    				break;
    			}
    			case 76: 
    			{
    				Navigator3.clearSession(); 
    				break;
    			}
    			case 78: 
    			{
    				// Despite the name, this byte selects the list layout: 1 messages, 2 ranking,
    				// 3 board list.
    				int len = (int)packet.stream().readByte();
    				if (len == 1)
    				{
    					Vector vect = new Vector();
    					while (packet.stream().available() > 0)
    					{
    						Object[] obj = new Object[2];
    						obj[0] = new Byte(packet.stream().readByte());
    						obj[1] = packet.stream().readUTF();
    						vect.addElement(obj);
    					}
    					Navigator3.showMessages(vect);
    				}
    				else
    				if (len == 2)
    				{
    					Vector vect = new Vector();
    					while (packet.stream().available() > 0)
    					{
    						Player player = new Player();
    						player.id = packet.stream().readInt();
							player.setName(packet.stream().readUTF());
							player.setMoney(packet.stream().readLong());
							player.rank = packet.stream().readShort();
							player.setScore(packet.stream().readInt());
							player.ready = true;
							player.room = new RecordData();
							player.room.code = packet.stream().readUTF();
							vect.addElement(player);
    					}
    					Navigator3.showRanking(vect);
    				}
    				else
    				if (len == 3)
    				{
    					Vector vect = new Vector();
    					while (packet.stream().available() > 0)
    					{
    						CodeNameTable cnt = new CodeNameTable();
	    					cnt.code = packet.stream().readByte();
	    					cnt.name = packet.stream().readUTF();
	    					vect.addElement(cnt);
    					}
    					Navigator3.setBoardList(vect);
    				}
    				break; 
    			} 
    			case 79: 
    			{
    				int type = (int)packet.stream().readByte();
    				if (type == 1)
    				{
    					int id = packet.stream().readInt();
    					int len = packet.stream().readShort();
        				byte[] imgData = new byte[len];
    					// A zero or negative length is skipped, so no avatar image is shown; a
    					// negative length already throws when the array is created.
    					if (len > 0)
    					{
        					packet.stream().read(imgData);
        					Navigator3.showAvatarImage(id,Image.createImage(imgData, 0, len));
    					}
    				}
    				break; 
    			} 
    			default: 
    			{
    				if (fallbackHandler != null)
    					fallbackHandler.handle(packet);
    				break;
 				}
        	}
    	}
		catch (Exception e) 
   		{
			System.out.print( e.getMessage());
   		}
    }
}
