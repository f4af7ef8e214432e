/*
 * Decodes incoming chess-game packets and turns each into a table, seat, chat, move or result
 * change. handle switches on packet.type and reads that type's fields from the packet's input
 * stream in the order the server writes them. It then passes them to ChessActions, to the
 * ChessTableScreen singleton for the pre-game table, or to the ChessScreen singleton during play.
 * Many updates are applied only when their room and table ids match the screen currently showing
 * them. An exception while reading or applying a packet is printed and the rest of that packet is
 * dropped, and unlisted types are ignored. activate installs this object as the session's fallback
 * handler.
 */
import java.util.Vector;

public final class ChessPacketHandler implements GamePacketListener {
	/**
	 * Bound into the draw-offer dialog actions and used for kicks.
	 */
	private ChessActions chessActions = new ChessActions();
	public static ChessPacketHandler instance = new ChessPacketHandler();

	public final void handle(Packet packet) {
		try {
			switch(packet.type) {
				// Table snapshot: room, table, host id and bet, followed by seat records until the
				// stream is exhausted.
				case 8: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int hostId = packet.getInputStream().readInt();
					int bet = packet.getInputStream().readInt();
					Vector players = new Vector();

					// available() drives the loop, so the seat count comes from the packet length
					// rather than from a count field.
					while(packet.getInputStream().available() > 0) {
						Player player;
						(player = new Player()).id = packet.getInputStream().readInt();
						// An id of -1 marks an empty seat with only the id on the wire, so no
						// further fields are read for it and its name is set to empty.
						if(player.id == -1) {
							player.name = "";
						} else {
							player.name = packet.getInputStream().readUTF();
							player.setMoney(packet.getInputStream().readLong());
							player.avatarId = packet.getInputStream().readShort();
							player.setScore(packet.getInputStream().readInt());
							player.ready = packet.getInputStream().readBoolean();
							// The local user's own seat record refreshes the app-wide score and
							// money.
							if(player.id == GameApp.user.id) {
								GameApp.user.setScore(player.getScore());
								GameApp.user.setMoney(player.getMoney());
							}
						}

						players.addElement(player);
					}

					ChessActions.setupTable(roomId, tableId, hostId, bet, players);
					break;
				}
				case 9: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int senderId = packet.getInputStream().readInt();
					String message = packet.getInputStream().readUTF();
					// Chat addressed to a different room or table is dropped.
					if(ChessTableScreen.getInstance().roomId == roomId && ChessTableScreen.getInstance().tableId == tableId) {
						ChessTableScreen.getInstance().onSlotMessage(senderId, message);
					}
					break;
				}
				case 11: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int playerId = packet.getInputStream().readInt();
					this.chessActions.kickPlayer(roomId, tableId, playerId);
					break;
				}
				case 12: {
					Player player = new Player();
					byte slot = packet.getInputStream().readByte();
					player.id = packet.getInputStream().readInt();
					player.name = packet.getInputStream().readUTF();
					player.setMoney(packet.getInputStream().readLong());
					player.avatarId = packet.getInputStream().readShort();
					player.setScore(packet.getInputStream().readInt());
					player.ready = false;
					// slot must be an existing index of slots, because Vector.setElementAt throws
					// otherwise and the catch below then drops the packet; joiners always start
					// not ready.
					ChessTableScreen.getInstance().slots.setElementAt(player, slot);
					// Only another player joining makes the device vibrate.
					if(player.id != GameApp.user.id) {
						MainController.vibrate();
					}
					break;
				}
				case 14: 
					// Java evaluates arguments left to right, so the first int on the wire becomes
					// the first argument.
					ChessActions.applyRoomUpdate(packet.getInputStream().readInt(), packet.getInputStream().readInt());
					break;
				case 16: 
					ChessActions.setPlayerReady(packet.getInputStream().readInt(), packet.getInputStream().readBoolean());
					break;
				case 19: 
					// Arguments are read in order: room byte, table byte, then the int.
					ChessActions.resetReadyStates(packet.getInputStream().readByte(), packet.getInputStream().readByte(), packet.getInputStream().readInt());
					break;
				case 20: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					// The wire sends the turn limit before the first player, hence the swapped
					// order passed to startGame.
					int turnSeconds = packet.getInputStream().readInt();
					int whitePlayerId = packet.getInputStream().readInt();
					int whiteClock = packet.getInputStream().readInt();
					int blackClock = packet.getInputStream().readInt();
					// The game only starts if the packet names the room currently shown; otherwise
					// the dialog is closed.
					if(ChessTableScreen.getInstance().tableId == tableId && ChessTableScreen.getInstance().roomId == roomId) {
						// Clears the screen stack so back navigation from the game cannot return
						// into the table screens.
						BaseScreen.screenStack.removeAllElements();
						ChessScreen.getInstance().players = ChessTableScreen.getInstance().slots;
						ChessScreen.getInstance().roomId = ChessTableScreen.getInstance().roomId;
						ChessScreen.getInstance().tableId = ChessTableScreen.getInstance().tableId;
						ChessScreen.getInstance().setWhiteTimeLeft(whiteClock);
						ChessScreen.getInstance().setBlackTimeLeft(blackClock);
						// Both clocks are set before startGame and the screen switch, and the
						// players are carried over from the table slots.
						ChessScreen.getInstance().startGame(whitePlayerId, turnSeconds);
						ChessScreen.getInstance().transition(0);
						// Using return instead of break skips the clearOverlay call below.
						return;
					}

					Screen.clearOverlay();
					break;
				}
				case 21: {
					// Earlier king blink highlights are cleared before this move is processed.
					ChessScreen.getInstance().clearKingBlinks();
					int moverId = packet.getInputStream().readInt();
					byte fromCode = packet.getInputStream().readByte();
					byte toCode = packet.getInputStream().readByte();
					int nextPlayerId = packet.getInputStream().readInt();
					int moverClock = packet.getInputStream().readInt();
					byte moveCode;
					// codes 8 and 9 pick a castling side, any other non-zero code is a plain move code
					if((moveCode = packet.getInputStream().readByte()) == 8) {
						ChessScreen.getInstance().startCastling((byte)1);
					} else if(moveCode == 9) {
						ChessScreen.getInstance().startCastling((byte)2);
					} else if(moveCode != 0) {
						ChessScreen.getInstance().setPromotionKind(moveCode);
					}

					// Any castling side or promotion kind is set on the screen before
					// handlePlayerAction runs; code 0 sets neither.
					ChessActions.handlePlayerAction(moverId, fromCode, toCode, nextPlayerId, moverClock);
					break;
				}
				case 23: 
					ChessActions.endGame(packet.getInputStream().readByte(), packet.getInputStream().readByte(), packet.getInputStream().readInt());
					break;
				case 24: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					MainController.vibrate();
					if(ChessScreen.getInstance().tableId == tableId && ChessScreen.getInstance().roomId == roomId) {
						// Accept is the first dialog action and decline the last, with no middle
						// action.
						MainController.showDialog(ChessStrings.msgDrawOffer, new AcceptDrawAction(this.chessActions, "OK"), null, new DeclineDrawAction(this.chessActions, "Không"));
					}
					break;
				}
				case 25: 
					ChessActions.endRoundIfMatch(packet.getInputStream().readByte(), packet.getInputStream().readByte());
					break;
				case 26: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					if(ChessScreen.getInstance().tableId == tableId && ChessScreen.getInstance().roomId == roomId) {
						ChessScreen.getInstance();
						ChessScreen.showMessage("Đối thủ không đồng ý");
						ChessTableScreen.getInstance();
						(new MessageBubble()).setText("Đối thủ không đồng ý");
					}
					break;
				}
				case 27: 
					ChessActions.finishRound(packet.getInputStream().readByte(), packet.getInputStream().readByte(), packet.getInputStream().readInt());
					break;
				case 37: {
					Vector bets = new Vector();

					// Each result record is an outcome byte, player id, score change and money
					// change, read until the stream is exhausted; an empty body yields an empty
					// vector.
					while(packet.getInputStream().available() > 0) {
						PlayerResult entry;
						(entry = new PlayerResult()).outcome = packet.getInputStream().readByte();
						entry.playerId = packet.getInputStream().readInt();
						entry.scoreChange = packet.getInputStream().readInt();
						entry.moneyChange = packet.getInputStream().readInt();
						bets.addElement(entry);
					}

					ChessActions.applyUpdates(bets);
					return;
				}
				case 62: 
					ChessScreen.getInstance().setPendingCheck(packet.getInputStream().readByte());
					break;
				case 91: {
					// The leading byte is read only to move past it, and its value is unused.
					packet.getInputStream().readByte();
					int playerId = packet.getInputStream().readInt();
					ChessScreen.getInstance().requestPromotion(playerId);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only game id 9 is accepted by this listener.
	 */
	public final boolean accepts(byte gameId) {
		return 9 == gameId;
	}

	/**
	 * Makes this the fallback packet handler and sets TableListScreen.gameType and the title on
	 * activation.
	 */
	public final void activate() {
		TableListScreen.gameType = 0;
		GameApp.gameName = ChessStrings.titleChess;
		SessionPacketHandler.getInstance().fallbackHandler = this;
	}
}
