import java.util.Vector;

/**
 * Handles room and chess-game packets by type; types not listed are ignored, and any read or
 * handling failure is caught and printed so one bad packet never escapes handle.
 */
public final class RoomPacketHandler implements InputListener {
	private RoomActions roomHandler = new RoomActions();
	public static RoomPacketHandler instance = new RoomPacketHandler();

	/**
	 * Each case reads its fields in wire order, so reordering a read misaligns every field after
	 * it.
	 */
	public final void handle(Packet packet) {
		try {
			switch(packet.type) {
				case 8: {
					byte roomType = packet.getStream().readByte();
					byte roomSubtype = packet.getStream().readByte();
					int firstValue = packet.getStream().readInt();
					int secondValue = packet.getStream().readInt();
					Vector players = new Vector();

					// Reads player records until the stream is empty; a packet with no records
					// yields an empty list.
					while(packet.getStream().available() > 0) {
						Player player;
						(player = new Player()).id = packet.getStream().readInt();
						// An id of -1 marks an empty slot and carries no further fields, so
						// nothing more is read for it.
						if(player.id == -1) {
							player.name = "";
						} else {
							player.name = packet.getStream().readUTF();
							player.setMoney(packet.getStream().readLong());
							player.rank = packet.getStream().readShort();
							player.setScore(packet.getStream().readInt());
							player.ready = packet.getStream().readBoolean();
							// The local player's score and money are refreshed from the room list
							// so the server's values win.
							if(player.id == GameMidlet2.localPlayer.id) {
								GameMidlet2.localPlayer.setScore(player.getScore());
								GameMidlet2.localPlayer.setMoney(player.getMoney());
							}
						}

						players.addElement(player);
					}

					RoomActions.applyUpdates(roomType, roomSubtype, firstValue, secondValue, players);
					break;
				}
				case 9: {
					byte roomType = packet.getStream().readByte();
					byte roomSubtype = packet.getStream().readByte();
					int value = packet.getStream().readInt();
					String message = packet.getStream().readUTF();
					if(RoomScreen.getInstance().slotType == roomType && RoomScreen.getInstance().slotSubtype == roomSubtype) {
						RoomScreen.getInstance().onSlotMessage(value, message);
					}
					break;
				}
				case 11: {
					byte roomType = packet.getStream().readByte();
					byte roomSubtype = packet.getStream().readByte();
					int playerId = packet.getStream().readInt();
					this.roomHandler.kickPlayer(roomType, roomSubtype, playerId);
					break;
				}
				case 12: {
					Player player = new Player();
					byte slot = packet.getStream().readByte();
					player.id = packet.getStream().readInt();
					player.name = packet.getStream().readUTF();
					player.setMoney(packet.getStream().readLong());
					player.rank = packet.getStream().readShort();
					player.setScore(packet.getStream().readInt());
					player.ready = false;
					// Replaces the slot entry in place; a slot outside the vector's size throws
					// and is swallowed by the catch.
					RoomScreen.getInstance().slots.setElementAt(player, slot);
					// Only other players joining trigger a vibration.
					if(player.id != GameMidlet2.localPlayer.id) {
						GameUi.vibrate2();
					}
					break;
				}
				case 14: 
					// Java evaluates arguments left to right, so the first readInt is the first
					// argument.
					RoomActions.applyRoomUpdate(packet.getStream().readInt(), packet.getStream().readInt());
					break;
				case 16: 
					RoomActions.setPlayerReady(packet.getStream().readInt(), packet.getStream().readBoolean());
					break;
				case 19: 
					// Arguments are read in order: type byte, subtype byte, then the int.
					RoomActions.resetReadyStates(packet.getStream().readByte(), packet.getStream().readByte(), packet.getStream().readInt());
					break;
				case 20: {
					byte roomType = packet.getStream().readByte();
					byte roomSubtype = packet.getStream().readByte();
					// The wire sends the second start value before the first, hence the swapped
					// order passed to startGame.
					int startSecond = packet.getStream().readInt();
					int startFirst = packet.getStream().readInt();
					int height = packet.getStream().readInt();
					int width = packet.getStream().readInt();
					// The game only starts if the packet names the room currently shown; otherwise
					// the screen steps back.
					if(RoomScreen.getInstance().slotSubtype == roomSubtype && RoomScreen.getInstance().slotType == roomType) {
						// Clears the screen stack so back navigation from the game cannot return
						// into the room screens.
						Screen.stack.removeAllElements();
						ChessScreen.getInstance().players = RoomScreen.getInstance().slots;
						ChessScreen.getInstance().roomId = RoomScreen.getInstance().slotType;
						ChessScreen.getInstance().playerId = RoomScreen.getInstance().slotSubtype;
						ChessScreen.getInstance().setScreenHeight(height);
						ChessScreen.getInstance().setScreenWidth(width);
						ChessScreen.getInstance().startGame(startFirst, startSecond);
						ChessScreen.getInstance().setFirstTurn(0);
						// Returns rather than breaks; nothing follows the switch, so both end the
						// handler.
						return;
					}

					Screen.goBack();
					break;
				}
				case 21: {
					// Clears king blink marks before the move is applied so stale highlights do
					// not remain.
					ChessScreen.getInstance().clearKingBlinks();
					int actionValue = packet.getStream().readInt();
					byte roomType = packet.getStream().readByte();
					byte roomSubtype = packet.getStream().readByte();
					int fromValue = packet.getStream().readInt();
					int toValue = packet.getStream().readInt();
					byte moveCode;
					// codes 8 and 9 pick a castling side, any other non-zero code is a plain move code
					if((moveCode = packet.getStream().readByte()) == 8) {
						ChessScreen.getInstance().selectCastle((byte)1);
					} else if(moveCode == 9) {
						ChessScreen.getInstance().selectCastle((byte)2);
					} else if(moveCode != 0) {
						ChessScreen.getInstance().setMoveCode(moveCode);
					}

					RoomActions.handlePlayerAction(actionValue, roomType, roomSubtype, fromValue, toValue);
					break;
				}
				case 23: 
					RoomActions.restartRound(packet.getStream().readByte(), packet.getStream().readByte(), packet.getStream().readInt());
					break;
				case 24: {
					byte roomType = packet.getStream().readByte();
					byte roomSubtype = packet.getStream().readByte();
					GameUi.vibrate2();
					// The draw offer dialog appears only for the current game, but the vibration
					// happens regardless.
					if(ChessScreen.getInstance().playerId == roomSubtype && ChessScreen.getInstance().roomId == roomType) {
						GameUi.showDialog(GameText.msgDrawOffer, new OkAction(this.roomHandler, "OK"), null, new ConnectAction(this.roomHandler, "Không"));
					}
					break;
				}
				case 25: 
					RoomActions.endRoundIfMatch(packet.getStream().readByte(), packet.getStream().readByte());
					break;
				case 26: {
					byte roomType = packet.getStream().readByte();
					byte roomSubtype = packet.getStream().readByte();
					if(ChessScreen.getInstance().playerId == roomSubtype && ChessScreen.getInstance().roomId == roomType) {
						ChessScreen.getInstance();
						ChessScreen.showMessage("Đối thủ không đồng ý");
						RoomScreen.getInstance();
						(new MessageBubble()).setText("Đối thủ không đồng ý");
					}
					break;
				}
				case 27: 
					RoomActions.finishRound(packet.getStream().readByte(), packet.getStream().readByte(), packet.getStream().readInt());
					break;
				case 37: {
					Vector bets = new Vector();

					// Bet records are read until the stream is exhausted; each record is one byte
					// followed by three ints.
					while(packet.getStream().available() > 0) {
						BetEntry entry;
						(entry = new BetEntry()).seat = packet.getStream().readByte();
						entry.amount = packet.getStream().readInt();
						entry.pot = packet.getStream().readInt();
						entry.total = packet.getStream().readInt();
						bets.addElement(entry);
					}

					RoomActions.applyBets(bets);
					return;
				}
				case 62: 
					ChessScreen.getInstance().setPendingMove(packet.getStream().readByte());
					break;
				case 91: {
					// The leading byte is read only to advance the stream and its value is
					// discarded.
					packet.getStream().readByte();
					int promotion = packet.getStream().readInt();
					ChessScreen.getInstance().requestPromotion(promotion);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only packets of type 9 are accepted by this listener.
	 */
	public final boolean accepts(byte type) {
		return 9 == type;
	}

	/**
	 * Makes this the fallback packet handler and resets the counter and title on activation.
	 */
	public final void run() {
		GameCounter.count = 0;
		GameMidlet2.title = GameText.titleKingFlag;
		PacketHandler2.getInstance().fallbackHandler = this;
	}
}
