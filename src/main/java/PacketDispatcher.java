import java.util.Vector;

public final class PacketDispatcher implements InputListener {
	private RoomMessageHandler table = new RoomMessageHandler();

	public static PacketDispatcher instance = new PacketDispatcher();

	/**
	 * Dispatches one server packet by its type code; each case must read fields in exactly the
	 * order the server wrote them. Any exception, including a short read, is swallowed and the
	 * rest of the packet is dropped.
	 */
	public final void handle(Packet packet) {
		try {
			switch (packet.type) {
				case 37: {
					Vector entries = new Vector();
					// Reads seat entries until the payload is exhausted, so the entry count is
					// implied by the packet length.
					while (packet.data().available() > 0) {
						BetEntry betEntry = new BetEntry();
						betEntry.slot = packet.data().readByte();
						betEntry.amount = packet.data().readInt();
						betEntry.minBet = packet.data().readInt();
						betEntry.maxBet = packet.data().readInt();
						entries.addElement(betEntry);
					}
					RoomMessageHandler.updateSeats(entries);
					return;
				}
				case 8: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int firstValue = packet.data().readInt();
					int secondValue = packet.data().readInt();
					Vector players = new Vector();
					// Players are packed back to back until the payload ends; an id of -1 marks an
					// empty seat and carries no further fields.
					while (packet.data().available() > 0) {
						Player player;
						(player = new Player()).id = packet.data().readInt();
						if (player.id == -1) {
							player.name = "";
						} else {
							player.name = packet.data().readUTF();
							player.setMoney(packet.data().readLong());
							player.rank = packet.data().readShort();
							player.setScore(packet.data().readInt());
							player.ready = packet.data().readBoolean();
							// Keeps the local player's own score and money in step with the copy
							// the server sends in the room listing.
							if (player.id == GameMidlet2.player.id) {
								GameMidlet2.player.setScore(player.getScore());
								GameMidlet2.player.setMoney(player.getMoney());
							}
						}

						players.addElement(player);
					}

					RoomMessageHandler.enterRoom(roomId, tableId, firstValue, secondValue, players);
					break;
				}
				case 9: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int senderId = packet.data().readInt();
					String message = packet.data().readUTF();
					int sender = senderId;
					String text = message;
					// Chat is shown only when it targets the room and table the menu currently
					// shows; messages for other tables are dropped.
					if (MenuHandler.getInstance().currentPlayer == roomId
							&& MenuHandler.getInstance().tableId == tableId) {
						MenuHandler.getInstance();
						MenuHandler.showMessage(sender, text);
					}
					break;
				}
				case 11: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int playerId = packet.data().readInt();
					this.table.kickPlayer(roomId, tableId, playerId);
					break;
				}
				case 12: {
					Player player = new Player();
					byte seat = packet.data().readByte();
					player.id = packet.data().readInt();
					player.name = packet.data().readUTF();
					player.setMoney(packet.data().readLong());
					player.rank = packet.data().readShort();
					player.setScore(packet.data().readInt());
					player.ready = false;
					Player joined = player;
					byte seatIndex = seat;
					MenuHandler menuHandler = MenuHandler.getInstance();
					Player newPlayer = joined;
					byte index = seatIndex;
					MenuHandler handler = menuHandler;
					// Writes the joiner into the seat slot by index, so the players vector must
					// already be sized to hold that seat.
					handler.players.setElementAt(newPlayer, index);
					// Vibrates only for other players joining, not when the local player's own
					// join is echoed back.
					if (joined.id != GameMidlet2.player.id) {
						MainController.vibrate2();
					}
					break;
				}
				case 14: {
					int firstValue = packet.data().readInt();
					int secondValue = packet.data().readInt();
					RoomMessageHandler.applyRoomSettings(firstValue, secondValue);
					break;
				}
				case 16: {
					int playerId = packet.data().readInt();
					boolean ready = packet.data().readBoolean();
					RoomMessageHandler.setPlayerReady(playerId, ready);
					break;
				}
				case 19: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int value = packet.data().readInt();
					RoomMessageHandler.updateTableState(roomId, tableId, value);
					break;
				}
				case 20: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int firstValue = packet.data().readInt();
					int secondValue = packet.data().readInt();
					// The flag is read before the room check so the payload is fully consumed even
					// when the game is for another table.
					GameController2.getInstance().canAttack = packet.data().readBoolean();
					int first = firstValue;
					int second = secondValue;
					byte targetRoom = roomId;
					byte targetTable = tableId;
					MainController.vibrate2();
					Screen.clearScreen();
					if (MenuHandler.getInstance().tableId == targetTable
							&& MenuHandler.getInstance().currentPlayer == targetRoom) {
						// Only the table the menu is showing starts a game; it hands the menu's
						// player list and room/table ids to the game controller before opening it.
						Screen.pendingItems.removeAllElements();
						GameController2.getInstance().players = MenuHandler.getInstance().players;
						GameController2.getInstance().regionX = MenuHandler.getInstance().currentPlayer;
						GameController2.getInstance().regionY = MenuHandler.getInstance().tableId;
						// Arguments are passed swapped relative to the order they were read.
						GameController2.getInstance().startAttack(second, first);
						GameController2.getInstance().open(1);
					}
					break;
				}

				case 21: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int cellId = packet.data().readInt();
					byte row = packet.data().readByte();
					byte column = packet.data().readByte();
					int playerId = packet.data().readInt();
					byte cellColumn = column;
					byte cellRow = row;
					int cell = cellId;
					byte targetTable = tableId;
					byte targetRoom = roomId;
					if (playerId == GameMidlet2.player.id) {
						MainController.vibrate2();
					}
					// Cell selections apply only when the game controller is showing the same room
					// and table.
					if (GameController2.getInstance().regionY == targetTable
							&& GameController2.getInstance().regionX == targetRoom) {
						GameController2.getInstance().selectCell(cell, cellRow, cellColumn, playerId);
					}
					break;
				}
				case 22: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int value = packet.data().readInt();
					byte firstByte = packet.data().readByte();
					byte secondByte = packet.data().readByte();
					byte thirdByte = packet.data().readByte();
					byte fourthByte = packet.data().readByte();
					byte fifthByte = packet.data().readByte();
					byte sixthByte = packet.data().readByte();
					RoomMessageHandler.applyRoundResult(roomId, tableId, value, firstByte, secondByte, thirdByte,
							fourthByte, fifthByte, sixthByte);
					break;
				}
				case 23: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int value = packet.data().readInt();
					RoomMessageHandler.endTurn(roomId, tableId, value);
					break;
				}
				case 24: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					RoomMessageHandler handler = this.table;
					byte targetTable = tableId;
					byte targetRoom = roomId;
					RoomMessageHandler owner = handler;
					MainController.vibrate2();
					// The confirmation dialog appears only for the table in play, though the
					// device vibrates regardless.
					if (GameController2.getInstance().regionY == targetTable
							&& GameController2.getInstance().regionX == targetRoom) {
						MainController.showDialog(ChessStrings.confirmRequestText,
								(Action)new StartGameButton(owner, "OK"), null,
								(Action)new ExitGameAction2(owner, "Không"));
					}
					break;
				}
				case 25: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					RoomMessageHandler.finishRound(roomId, tableId);
					break;
				}
				case 26: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					// The refusal notice goes to both the game and the menu screen so it shows
					// whichever one is current.
					if (GameController2.getInstance().regionY == tableId
							&& GameController2.getInstance().regionX == roomId) {
						GameController2.getInstance();
						GameController2.showMessage("Đối thủ không đồng ý");
						MenuHandler.getInstance();
						MenuHandler.showNotice("Đối thủ không đồng ý");
					}
					break;
				}
				case 27: {
					byte roomId = packet.data().readByte();
					byte tableId = packet.data().readByte();
					int value = packet.data().readInt();
					RoomMessageHandler.endRound(roomId, tableId, value);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public final boolean accepts(byte b) {
		if (1 == b) {
			return true;
		}
		return false;
	}

	@Override
	public final void run() {
		GameCounter.count = 0;
		GameMidlet2.title = ChessStrings.titleText;
		PacketHandler2.getInstance().fallbackHandler = (this);
	}
}
