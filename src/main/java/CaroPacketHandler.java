/*
 * Decodes server packets for one game and turns them into table and game-screen updates. handle
 * switches on the packet type and reads that type's fields from the packet's input stream in a
 * fixed order. It then calls static CaroActions methods, the instance's kickPlayer, or the
 * CaroTableScreen and CaroScreen singletons directly. Most cases act only when the packet's room
 * and table ids match the screen being shown. accepts claims only game id 1, and activate makes
 * this singleton the session handler's fallback so later packets reach handle.
 */
import java.util.Vector;

public final class CaroPacketHandler implements GamePacketListener {
	/**
	 * Instance used for kickPlayer and handed to the draw-offer dialog's accept and decline
	 * commands; every other action is called statically.
	 */
	private CaroActions caroActions = new CaroActions();

	/**
	 * Single shared handler; activate installs this object as the fallback.
	 */
	public static CaroPacketHandler instance = new CaroPacketHandler();

	public final void handle(Packet packet) {
		// Any exception while reading is swallowed, such as a packet shorter than its case
		// expects. The rest of that packet's effects are then silently skipped.
		try {
			// Every case must read fields in exactly the order and widths the sender wrote them;
			// one wrong read shifts all later fields.
			switch (packet.type) {
				case 37: {
					Vector entries = new Vector();
					// Each result record is 13 bytes: one byte then three ints. A 26-byte body
					// gives two entries. A trailing partial record throws, and updateSeats is then
					// never called.
					while (packet.getInputStream().available() > 0) {
						PlayerResult betEntry = new PlayerResult();
						betEntry.outcome = packet.getInputStream().readByte();
						betEntry.playerId = packet.getInputStream().readInt();
						betEntry.scoreChange = packet.getInputStream().readInt();
						betEntry.moneyChange = packet.getInputStream().readInt();
						entries.addElement(betEntry);
					}
					CaroActions.updateSeats(entries);
					return;
				}
				case 8: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int hostId = packet.getInputStream().readInt();
					int bet = packet.getInputStream().readInt();
					Vector players = new Vector();
					while (packet.getInputStream().available() > 0) {
						Player player;
						(player = new Player()).id = packet.getInputStream().readInt();
						// An id of -1 is an empty seat sent as the id alone, so no further fields
						// are read for it.
						if (player.id == -1) {
							player.name = "";
						} else {
							player.name = packet.getInputStream().readUTF();
							player.setMoney(packet.getInputStream().readLong());
							player.avatarId = packet.getInputStream().readShort();
							player.setScore(packet.getInputStream().readInt());
							player.ready = packet.getInputStream().readBoolean();
							// The user's own seat refreshes the user's score and money from the
							// server values.
							if (player.id == GameApp.user.id) {
								GameApp.user.setScore(player.getScore());
								GameApp.user.setMoney(player.getMoney());
							}
						}

						players.addElement(player);
					}

					CaroActions.enterRoom(roomId, tableId, hostId, bet, players);
					break;
				}
				case 9: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int senderId = packet.getInputStream().readInt();
					String message = packet.getInputStream().readUTF();
					// Chat for a table other than the one on screen is dropped.
					if (CaroTableScreen.getInstance().roomId == roomId
							&& CaroTableScreen.getInstance().tableNo == tableId) {
						CaroTableScreen.getInstance();
						CaroTableScreen.showBubble(senderId, message);
					}
					break;
				}
				case 11: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int playerId = packet.getInputStream().readInt();
					this.caroActions.kickPlayer(roomId, tableId, playerId);
					break;
				}
				case 12: {
					Player player = new Player();
					byte seat = packet.getInputStream().readByte();
					player.id = packet.getInputStream().readInt();
					player.name = packet.getInputStream().readUTF();
					player.setMoney(packet.getInputStream().readLong());
					player.avatarId = packet.getInputStream().readShort();
					player.setScore(packet.getInputStream().readInt());
					// A player who has just joined always starts not ready.
					player.ready = false;
					// The seat byte indexes the table's player vector directly; a seat outside its
					// size throws and the join is dropped.
					CaroTableScreen.getInstance().players.setElementAt(player, seat);
					// Only other players joining cause a vibration.
					if (player.id != GameApp.user.id) {
						MainController.vibrate();
					}
					break;
				}
				case 14: {
					int leftPlayerId = packet.getInputStream().readInt();
					int hostId = packet.getInputStream().readInt();
					CaroActions.playerLeft(leftPlayerId, hostId);
					break;
				}
				case 16: {
					int playerId = packet.getInputStream().readInt();
					boolean ready = packet.getInputStream().readBoolean();
					CaroActions.setPlayerReady(playerId, ready);
					break;
				}
				case 19: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int bet = packet.getInputStream().readInt();
					CaroActions.updateTableState(roomId, tableId, bet);
					break;
				}
				case 20: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int turnMillis = packet.getInputStream().readInt();
					int firstPlayerId = packet.getInputStream().readInt();
					// The wait hint, vibration and overlay clearing happen even when the start is
					// for another table.
					CaroScreen.getInstance().showWaitHint = packet.getInputStream().readBoolean();
					MainController.vibrate();
					Screen.clearOverlay();
					if (CaroTableScreen.getInstance().tableNo == tableId
							&& CaroTableScreen.getInstance().roomId == roomId) {
						Screen.tickables.removeAllElements();
						// The game screen takes the table's player Vector itself, so both screens
						// share one list; room, table and players are set before startGame runs.
						CaroScreen.getInstance().players = CaroTableScreen.getInstance().players;
						CaroScreen.getInstance().roomId = CaroTableScreen.getInstance().roomId;
						CaroScreen.getInstance().tableId = CaroTableScreen.getInstance().tableNo;
						CaroScreen.getInstance().startGame(firstPlayerId, turnMillis);
						CaroScreen.getInstance().transition(1);
					}
					break;
				}

				case 21: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int moverId = packet.getInputStream().readInt();
					byte column = packet.getInputStream().readByte();
					byte row = packet.getInputStream().readByte();
					int nextPlayerId = packet.getInputStream().readInt();
					// The vibration for the user's turn fires before the table check, so it also
					// happens for moves at another table.
					if (nextPlayerId == GameApp.user.id) {
						MainController.vibrate();
					}
					if (CaroScreen.getInstance().tableId == tableId
							&& CaroScreen.getInstance().roomId == roomId) {
						CaroScreen.getInstance().applyMove(moverId, column, row, nextPlayerId);
					}
					break;
				}
				case 22: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int moverId = packet.getInputStream().readInt();
					byte column = packet.getInputStream().readByte();
					byte row = packet.getInputStream().readByte();
					// Four more bytes follow the move cell and are passed on unchanged.
					byte lineX = packet.getInputStream().readByte();
					byte lineY = packet.getInputStream().readByte();
					byte stepX = packet.getInputStream().readByte();
					byte stepY = packet.getInputStream().readByte();
					CaroActions.applyRoundResult(roomId, tableId, moverId, column, row, lineX, lineY, stepX,
							stepY);
					break;
				}
				case 23: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int value = packet.getInputStream().readInt();
					CaroActions.endGame(roomId, tableId, value);
					break;
				}
				case 24: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					MainController.vibrate();
					if (CaroScreen.getInstance().tableId == tableId
							&& CaroScreen.getInstance().roomId == roomId) {
						// Accept and decline commands share caroActions; the middle dialog slot is
						// left empty.
						MainController.showDialog(ChessStrings.msgDrawOffer,
								new CaroAcceptDrawCommand(this.caroActions, "OK"), null,
								new CaroDeclineDrawCommand(this.caroActions, "Không"));
					}
					break;
				}
				case 25: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					CaroActions.finishRound(roomId, tableId);
					break;
				}
				case 26: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					if (CaroScreen.getInstance().tableId == tableId
							&& CaroScreen.getInstance().roomId == roomId) {
						// A refusal is shown both as a game-screen message and as a table bubble.
						CaroScreen.getInstance();
						CaroScreen.showMessage("Đối thủ không đồng ý");
						CaroTableScreen.getInstance();
						CaroTableScreen.createBubble("Đối thủ không đồng ý");
					}
					break;
				}
				case 27: {
					byte roomId = packet.getInputStream().readByte();
					byte tableId = packet.getInputStream().readByte();
					int value = packet.getInputStream().readInt();
					CaroActions.endRound(roomId, tableId, value);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean accepts(byte gameId) {
		// Only game id 1 is accepted; every other id returns false.
		if (1 == gameId) {
			return true;
		}
		return false;
	}

	@Override
	public final void activate() {
		// Sets the table-list game type and the title, then registers this handler as fallback;
		// none of this takes effect until activate runs.
		TableListScreen.gameType = 0;
		GameApp.gameName = ChessStrings.titleCaro;
		SessionPacketHandler.getInstance().fallbackHandler = this;
	}
}
