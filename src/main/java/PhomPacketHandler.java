/*
 * Decodes incoming game packets for one card table screen and forwards each event to
 * GameApp.phomScreen or to static PhomActions helpers. handle switches on packet.type, reads that
 * type's fields in wire order from the packet stream, and for most types drops the event unless
 * its room and table bytes match the screen's roomId and tableNo. accepts answers true only for
 * game id 7, and activate sets the table list type and the game name. Any exception while reading
 * is caught and printed, ending that packet's handling.
 */
import java.util.Vector;

public final class PhomPacketHandler implements GamePacketListener {
	/**
	 * One shared instance; besides phomActions the handler keeps no state between packets.
	 */
	public static PhomPacketHandler INSTANCE = new PhomPacketHandler();

	/**
	 * Handed to the OK command of the kick dialog; every other PhomActions call here is static.
	 */
	private PhomActions phomActions = new PhomActions();

	public final void handle(Packet packet) {
		try {
			// Declared outside the switch because both the stake update and the table snapshot
			// assign it.
			int stake;
			switch (packet.type) {
			case 70:
				// room and table are declared in this case but stay in scope for every later case
				// of the switch, which reuse them.
				byte room;
				byte table;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				packet.getInputStream().readInt();
				// Events for any other table are dropped, but only after their fields have been
				// read.
				if (GameApp.phomScreen.tableNo != table || GameApp.phomScreen.roomId != room)
					break;
				GameApp.phomScreen.startRound();
				break;

			case 62:
				int selectedId;
				int targetId;
				byte timeLimit;
				int activeId;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				timeLimit = packet.getInputStream().readByte();
				activeId = packet.getInputStream().readInt();
				targetId = packet.getInputStream().readInt();
				selectedId = packet.getInputStream().readInt();
				// Both grids start at -1, which marks an empty slot; there is one row per seat,
				// four in all.
				int[][] playerCards = new int[4][4];
				int[][] meldValues = new int[4][3];
				for (int p = 0; p < 4; p++) {
					for (int c = 0; c < 4; c++) {
						playerCards[p][c] = -1;
						if (c < 3)
							meldValues[p][c] = -1;
					}
				}
				int playerIndex = 0;
				int cardIndex = 0;
				// Four groups of up to three meld bytes follow, and a -1 or -2 ends a group early.
				// Example: bytes 5, 6, -1 give group 0 the values 5 and 6 and move on to group 1,
				// while a full group of three reads no terminator byte.
				for (int group = 0; group < 4; group++) {
					for (int j = 0; j < 3; j++) {
						byte value;
						if ((value = packet.getInputStream().readByte()) != -2 && value != -1) {
							meldValues[group][j] = value;
						} else
							break;
					}
				}
				int value = 0;
				// The remaining bytes are cards split per player by -1. A -1 moves to the next
				// player only while playerIndex is below 3; on the fourth player it is stored as a
				// card. cardIndex stops at 3, so a fifth card for one player overwrites the fourth
				// slot.
				while (packet.getInputStream().available() > 0) {
					value = packet.getInputStream().readByte();
					if (playerIndex < 3 && value == -1) {
						playerIndex++;
						cardIndex = 0;
					} else {
						playerCards[playerIndex][cardIndex] = value;
						if (cardIndex < 3)
							cardIndex++;
					}
				}
				if (GameApp.phomScreen.tableNo != table || GameApp.phomScreen.roomId != room) {
					break;
				}
				GameApp.phomScreen.resetForRound(timeLimit, activeId, targetId, playerCards, meldValues, selectedId);
				break;
			case 21:
				byte card;
				byte slot;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				activeId = packet.getInputStream().readInt();
				targetId = packet.getInputStream().readInt();
				card = packet.getInputStream().readByte();
				slot = packet.getInputStream().readByte();
				// The overlay is cleared before the table check, so it closes even for events from
				// other tables; the same order holds in the cases below.
				Screen.clearOverlay();
				if (GameApp.phomScreen.tableNo != table || GameApp.phomScreen.roomId != room) {
					break;
				}
				GameApp.phomScreen.playCard(activeId, targetId, card, slot);
				break;
			case 64:
				byte count;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				selectedId = packet.getInputStream().readInt();
				boolean accepted = packet.getInputStream().readBoolean();
				// The count byte is present only when the flag is set; otherwise it is zero.
				if (accepted)
					count = packet.getInputStream().readByte();
				else
					count = 0;
				// slot is read after the optional count, so its position in the stream depends on
				// the flag.
				slot = packet.getInputStream().readByte();
				Screen.clearOverlay();
				if (GameApp.phomScreen.tableNo != table || GameApp.phomScreen.roomId != room) {
					break;
				}
				GameApp.phomScreen.applyEat(accepted, count, selectedId, slot);
				break;
			case 63:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				card = packet.getInputStream().readByte();
				Screen.clearOverlay();
				if (GameApp.phomScreen.tableNo != table || GameApp.phomScreen.roomId != room) {
					break;
				}
				GameApp.phomScreen.insertSorted(card);
				break;
			case 67:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				boolean hasValue = packet.getInputStream().readBoolean();
				// Stays -1 when the flag says no value follows.
				byte meldValue = -1;
				if (hasValue)
					meldValue = packet.getInputStream().readByte();
				Screen.clearOverlay();
				if (GameApp.phomScreen.tableNo != table || GameApp.phomScreen.roomId != room) {
					break;
				}
				GameApp.phomScreen.addToMeld(hasValue, meldValue);
				break;
			case 65:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				int playerId = packet.getInputStream().readInt();
				boolean hasResult = packet.getInputStream().readBoolean();
				boolean wins = packet.getInputStream().readBoolean();
				int[] results = null;
				int[] unusedValues = null;
				// When hasResult is set, four ints precede the result bytes, and results takes the
				// bytes that follow, its unfilled entries staying -1. Without a result, both
				// arrays stay null and results reaches the screen as null.
				if (hasResult) {
					unusedValues = new int[4];
					for (int i = 0; i < 4; i++) {
						unusedValues[i] = packet.getInputStream().readInt();
					}
					results = new int[12];
					for (int i = 0; i < 12; i++) {
						results[i] = -1;
					}
					int idx = 0;
					while (packet.getInputStream().available() > 0) {
						results[idx] = packet.getInputStream().readByte();
						idx++;
					}
				}
				Screen.clearOverlay();
				if (GameApp.phomScreen.tableNo != table
						|| GameApp.phomScreen.roomId != room)
					break;
				GameApp.phomScreen.applyMeld(hasResult, results, wins, playerId);
				break;

			case 68:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				byte result = packet.getInputStream().readByte();
				Screen.clearOverlay();
				// Same room and table filter as the other cases, written as two separate checks.
				if (GameApp.phomScreen.tableNo != table)
					break;
				if (GameApp.phomScreen.roomId != room)
					break;
				GameApp.phomScreen.onDragEnd(result);
				break;

			case 69:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				int focusSeat = packet.getInputStream().readInt();
				int[] delays = new int[4];
				for (int i = 0; i < 4; i++) {
					delays[i] = packet.getInputStream().readInt();
				}
				if (GameApp.phomScreen.tableNo != table
						|| GameApp.phomScreen.roomId != room)
					break;
				GameApp.phomScreen.setAutoPlay(focusSeat);
				break;

			case 20:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				timeLimit = packet.getInputStream().readByte();
				Vector cards = new Vector();
				// Exactly nine card bytes precede the two player ids.
				for (int i = 0; i < 9; i++) {
					card = packet.getInputStream().readByte();
					cards.addElement(new Card(card));
				}
				activeId = packet.getInputStream().readInt();
				selectedId = packet.getInputStream().readInt();

				// No room or table filter is applied here; both go to PhomActions.startGame, with
				// table passed before room.
				PhomActions.startGame(table, room, timeLimit, cards, activeId,
						selectedId);
				break;

			case 49:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				activeId = packet.getInputStream().readInt();
				selectedId = packet.getInputStream().readInt();
				if (GameApp.phomScreen.tableNo != table
						|| GameApp.phomScreen.roomId != room)
					break;
				GameApp.phomScreen.setTurn(activeId, selectedId);
				break;

			case 12:
				// Builds the player who took seat seatIndex and replaces that entry in the
				// screen's list, starting not ready with status -1. A seatIndex outside the list
				// throws, and the outer catch only prints it.
				Player player = new Player();
				byte seatIndex = packet.getInputStream().readByte();
				player.id = packet.getInputStream().readInt();
				player.setName(packet.getInputStream().readUTF());
				player.setMoney(packet.getInputStream().readLong());
				player.avatarId = packet.getInputStream().readShort();
				player.setScore(packet.getInputStream().readInt());
				player.ready = false;
				player.status = -1;
				player.ready = false;
				GameApp.phomScreen.players.setElementAt(player, seatIndex);
				break;

			case 16:
				// No room or table bytes are read, so the ready change goes to the screen whatever
				// table it is showing.
				playerId = packet.getInputStream().readInt();
				boolean ready = packet.getInputStream().readBoolean();
				// The dialog is closed only when the local player's ready state changes.
				if (playerId == GameApp.user.id) {
					Screen.clearOverlay();
				}

				GameApp.phomScreen.setReady(playerId, ready);
				break;

			case 9:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				playerId = packet.getInputStream().readInt();
				String msg = packet.getInputStream().readUTF();
				if (GameApp.phomScreen.roomId == room
						&& GameApp.phomScreen.tableNo == table) {
					// The room name argument is null for table chat.
					GameApp.phomScreen.receiveMessage(playerId, null, msg);
				}
				break;

			case 11:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				playerId = packet.getInputStream().readInt();

				if (GameApp.phomScreen.roomId == room
						&& GameApp.phomScreen.tableNo == table) {
					// The seat is reset before the dialog, and the dialog appears only when the
					// removed player is the local user; its OK command gets the shared
					// phomActions.
					GameApp.phomScreen.resetSeat(playerId);
					if (playerId == GameApp.user.id) {
						GameApp.showDialog("Bạn bị kick bởi chủ bàn", null,
								new PhomTableListCommand(this.phomActions, "OK"), null);
					}
				}
				break;

			case 19:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				stake = packet.getInputStream().readInt();

				if (GameApp.phomScreen.roomId == room
						&& GameApp.phomScreen.tableNo == table) {
					GameApp.phomScreen.setStake(stake);
				}
				break;

			case 14:
				// Java evaluates arguments left to right, so the first int read becomes the first
				// argument.
				PhomActions.playerLeft(packet.getInputStream().readInt(), packet.getInputStream().readInt());
				break;

			case 8:
				// Snapshot of the whole table: after room, table, host id and stake, seat records
				// repeat until the stream is empty.
				Vector players = new Vector();

				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				int hostId = packet.getInputStream().readInt();
				stake = packet.getInputStream().readInt();

				while (packet.getInputStream().available() > 0) {
					Player player2;
					(player2 = new Player()).id = packet.getInputStream().readInt();
					// An empty seat carries only its id; the name is set empty and no further
					// fields are read for it.
					if (player2.id == -1) {
						player2.setName("");
					} else {
						player2.setName(packet.getInputStream().readUTF());
						player2.setMoney(packet.getInputStream().readLong());
						player2.avatarId = packet.getInputStream().readShort();
						player2.setScore(packet.getInputStream().readInt());
						player2.ready = packet.getInputStream().readBoolean();

						// The local user's own record also refreshes their stored score and money.
						if (player2.id == MainController.user.id) {
							MainController.user.setScore(player2
									.getScore());
							MainController.user.setMoney(player2.getMoney());
						}
					}

					players.addElement(player2);
				}

				// No room or table filter here; PhomActions.updateTable receives room before
				// table.
				PhomActions.updateTable(room, table, hostId, stake, players);
				break;

			case 52:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				playerId = packet.getInputStream().readInt();
				int amount = packet.getInputStream().readInt();
				String text = packet.getInputStream().readUTF();

				if (GameApp.phomScreen.tableNo == table
						&& GameApp.phomScreen.roomId == room) {
					GameApp.phomScreen.showMoneyChange(playerId, amount, text);
				}
				break;

			case 51:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				// Two runs of four ints come first, one for totals and then one for per-seat
				// results.
				int[] totals = new int[4];
				for (int p = 0; p < 4; p++) {
					totals[p] = packet.getInputStream().readInt();
				}
				int[] seatResults = new int[4];
				for (int p = 0; p < 4; p++) {
					seatResults[p] = packet.getInputStream().readInt();
				}
				int[][] handCards = new int[4][11];
				for (int p = 0; p < 4; p++) {
					for (int k = 0; k < 11; k++) {
						handCards[p][k] = -1;
					}
				}
				playerIndex = 0;
				cardIndex = 0;
				// Hand bytes for up to four players are split by -1; unlike the earlier card loop,
				// a -1 is never stored, and past the fourth player it only resets cardIndex.
				// cardIndex stops at 10, so a twelfth card overwrites slot 10. Example: 3, 4, -1,
				// 7 gives player 0 the cards 3 and 4 and player 1 the card 7.
				while (packet.getInputStream().available() > 0) {
					value = packet.getInputStream().readByte();
					if (value == -1) {
						if (playerIndex < 3)
							playerIndex++;
						cardIndex = 0;
					} else {
						handCards[playerIndex][cardIndex] = value;
						if (cardIndex < 10)
							cardIndex++;
					}
				}
				Screen.clearOverlay();
				if (GameApp.phomScreen.tableNo != table || GameApp.phomScreen.roomId != room) {
					break;
				}
				GameApp.phomScreen.setRoundCards(seatResults, handCards);
			}
		} catch (Exception e) {
			// Any exception, including one from a read, stops this packet's handling and is only
			// printed.
			e.printStackTrace();
		}
	}

	/**
	 * This handler takes only game id 7.
	 */
	public final boolean accepts(byte gameId) {
		if (gameId == 7) {
			return true;
		}
		return false;
	}

	public final void activate() {
		// Sets the table list's game type and the title for this game.
		TableListScreen.gameType = 1;
		GameApp.gameName = "Phỏm";
	}
}
