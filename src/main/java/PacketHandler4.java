import java.util.Vector;

public final class PacketHandler4 implements InputListener {
	public static PacketHandler4 INSTANCE = new PacketHandler4();

	private TableUpdater sessionData = new TableUpdater();

	/**
	 * Every packet reads its whole body before checking room and table, so a packet for another
	 * table is consumed and dropped. Any read error is caught and printed below.
	 */
	public final void handle(Packet packet) {
		try {
			int stake;
			int state;
			switch (packet.type) {
			case 70:
				byte room;
				byte table;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				packet.getInputStream().readInt();
				if (GameMidlet2.menuScreen.tableNo != table || GameMidlet2.menuScreen.roomId != room)
					break;
				GameMidlet2.menuScreen.startRound();
				break;

			case 62:
				int ticks;
				int countdown;
				byte info;
				int potAmount;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				info = packet.getInputStream().readByte();
				stake = packet.getInputStream().readInt();
				potAmount = packet.getInputStream().readInt();
				ticks = packet.getInputStream().readInt();
				// Hands hold up to four cards, melds up to three values; minus one marks an empty
				// slot.
				int[][] playerCards = new int[4][4];
				int[][] meldValues = new int[4][3];
				for (int p = 0; p < 4; p++) {
					for (int c = 0; c < 4; c++) {
						playerCards[p][c] = -1;
						if (c < 3)
							meldValues[p][c] = -1;
					}
				}
				int player3 = 0;
				int card3 = 0;
				// Each meld group ends at its third value or at the first minus one or minus two
				// byte.
				for (int melds = 0; melds < 4; melds++) {
					for (int j = 0; j < 3; j++) {
						byte value;
						if ((value = packet.getInputStream().readByte()) != -2 && value != -1) {
							meldValues[melds][j] = value;
						} else
							break;
					}
				}
				int value = 0;
				while (packet.getInputStream().available() > 0) {
					value = packet.getInputStream().readByte();
					// A minus one byte moves to the next player, up to the fourth. After that,
					// minus one is stored as a card.
					if (player3 < 3 && value == -1) {
						player3++;
						card3 = 0;
					} else {
						playerCards[player3][card3] = value;
						// The card index stops at 3, so extra cards overwrite the last slot.
						if (card3 < 3)
							card3++;
					}
				}
				int[][] handCards = playerCards;
				int[][] meldTypes = meldValues;
				if (GameMidlet2.menuScreen.tableNo != table || GameMidlet2.menuScreen.roomId != room) {
					break;
				}
				CardTable session = GameMidlet2.menuScreen;
				session.resetForRound(info, stake, potAmount, handCards, meldTypes, ticks);
				break;
			case 21:
				byte cardIndex;
				byte cardRank;
				int cardType;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				ticks = packet.getInputStream().readInt();
				countdown = packet.getInputStream().readInt();
				cardIndex = packet.getInputStream().readByte();
				cardRank = packet.getInputStream().readByte();
				// The first int read is passed as the card type.
				cardType = ticks;
				Screen.clearOverlay();
				if (GameMidlet2.menuScreen.tableNo != table || GameMidlet2.menuScreen.roomId != room) {
					break;
				}
				session = GameMidlet2.menuScreen;
				session.playCard(cardType, countdown, cardIndex, cardRank);
				break;
			case 64:
				byte target;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				int targetCard = packet.getInputStream().readInt();
				boolean hasCard = packet.getInputStream().readBoolean();
				// The target byte is present only when the flag is set; otherwise it is zero.
				if (hasCard)
					target = packet.getInputStream().readByte();
				else
					target = 0;
				cardIndex = packet.getInputStream().readByte();
				Screen.clearOverlay();
				if (GameMidlet2.menuScreen.tableNo != table || GameMidlet2.menuScreen.roomId != room) {
					break;
				}
				session = GameMidlet2.menuScreen;
				session.applyEat(hasCard, target, targetCard, cardIndex);
				break;
			case 63:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				cardIndex = packet.getInputStream().readByte();
				Screen.clearOverlay();
				if (GameMidlet2.menuScreen.tableNo != table || GameMidlet2.menuScreen.roomId != room) {
					break;
				}
				session = GameMidlet2.menuScreen;
				session.insertSorted(cardIndex);
				break;
			case 67:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				boolean hasValue = packet.getInputStream().readBoolean();
				byte meldValue = -1;
				// The meld value stays minus one unless the flag says a byte follows.
				if (hasValue)
					meldValue = packet.getInputStream().readByte();
				Screen.clearOverlay();
				if (GameMidlet2.menuScreen.tableNo != table || GameMidlet2.menuScreen.roomId != room) {
					break;
				}
				session = GameMidlet2.menuScreen;
				session.addToMeld(hasValue, meldValue);
				break;
			case 65:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				int player0 = packet.getInputStream().readInt();
				boolean hasResult = packet.getInputStream().readBoolean();
				boolean wins = packet.getInputStream().readBoolean();
				int[] results = null;
				int[] unusedValues = null;
				// Four ints are read before result bytes and are never used.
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
					// More than twelve trailing bytes would overflow the results array and abort
					// through the catch.
					while (packet.getInputStream().available() > 0) {
						results[idx] = packet.getInputStream().readByte();
						idx++;
					}
				}
				Screen.clearOverlay();
				if (GameMidlet2.menuScreen.tableNo != table
						|| GameMidlet2.menuScreen.roomId != room)
					break;
				session = GameMidlet2.menuScreen;
				session.applyMeld(hasResult, results, wins, player0);
				break;

			case 68:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				byte slotIndex = packet.getInputStream().readByte();
				Screen.clearOverlay();
				// Same table check, written as two steps.
				if (GameMidlet2.menuScreen.tableNo != table)
					break;
				if (GameMidlet2.menuScreen.roomId != room)
					break;
				session = GameMidlet2.menuScreen;
				session.onDragEnd(slotIndex);
				break;

			case 69:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				ticks = packet.getInputStream().readInt();
				// The four delay ints are read only to consume them.
				int[] delays = new int[4];
				for (int i = 0; i < 4; i++) {
					delays[i] = packet.getInputStream().readInt();
				}
				if (GameMidlet2.menuScreen.tableNo != table
						|| GameMidlet2.menuScreen.roomId != room)
					break;
				session = GameMidlet2.menuScreen;
				session.setAutoPlay(ticks);
				break;

			case 20:
				byte count = 0;
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				info = packet.getInputStream().readByte();
				Vector cards = new Vector();
				// Exactly nine card bytes precede the stake and round number.
				for (int i2 = 0; i2 < 9; i2++) {
					count = packet.getInputStream().readByte();
					cards.addElement(new Card(count));
				}
				stake = packet.getInputStream().readInt();
				int roundNum = packet.getInputStream().readInt();

				// This case applies to any table; the updater filters.
				ticks = roundNum;
				TableUpdater.refreshTable(table, room, info, cards, stake,
						ticks);
				break;

			case 49:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				ticks = packet.getInputStream().readInt();
				countdown = packet.getInputStream().readInt();
				if (GameMidlet2.menuScreen.tableNo != table
						|| GameMidlet2.menuScreen.roomId != room)
					break;
				session = GameMidlet2.menuScreen;
				session.setTurn(ticks, countdown);
				break;

			case 12:
				Player player = new Player();
				info = packet.getInputStream().readByte();
				player.id = packet.getInputStream().readInt();
				player.setName(packet.getInputStream().readUTF());
				player.setMoney(packet.getInputStream().readLong());
				player.rank = packet.getInputStream().readShort();
				player.setScore(packet.getInputStream().readInt());
				player.ready = false;
				player.status = -1;
				player.ready = false;
				session = GameMidlet2.menuScreen;
				// Places the player at the slot given by the first byte; this case has no room
				// check.
				session.players.setElementAt(player, info);
				break;

			case 16:
				int playerIndex = packet.getInputStream().readInt();
				boolean ready = packet.getInputStream().readBoolean();
				// The dialog is closed only when the local player's ready state changes.
				if (playerIndex == GameMidlet2.selectedRoom.id) {
					Screen.clearOverlay();
				}

				GameMidlet2.menuScreen.setReady(playerIndex, ready);
				break;

			case 9:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				playerIndex = packet.getInputStream().readInt();
				String msg = packet.getInputStream().readUTF();
				if (GameMidlet2.menuScreen.roomId == room
						&& GameMidlet2.menuScreen.tableNo == table) {
					GameMidlet2.menuScreen.onInvite(playerIndex, null, msg);
				}
				break;

			case 11:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				playerIndex = packet.getInputStream().readInt();

				TableUpdater updater = sessionData;

				if (GameMidlet2.menuScreen.roomId == room
						&& GameMidlet2.menuScreen.tableNo == table) {
					GameMidlet2.menuScreen.resetSeat(playerIndex);
					// Only the kicked local player gets the dialog, which returns to the room
					// list.
					if (playerIndex == GameMidlet2.selectedRoom.id) {
						GameMidlet2.showDialog("Bạn bị kick bởi chủ bàn", null,
								new LoadRoomListCommand(updater, "OK"), null);
					}
				}
				break;

			case 19:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				stake = packet.getInputStream().readInt();

				if (GameMidlet2.menuScreen.roomId == room
						&& GameMidlet2.menuScreen.tableNo == table) {
					GameMidlet2.menuScreen.setStake(stake);
				}
				break;

			case 14:
				TableUpdater.resetTable(packet.getInputStream().readInt(), packet.getInputStream().readInt());
				break;

			case 8:
				Vector players = new Vector();

				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				stake = packet.getInputStream().readInt();
				state = packet.getInputStream().readInt();

				while (packet.getInputStream().available() > 0) {
					Player player2;
					(player2 = new Player()).id = packet.getInputStream().readInt();
					// An id of minus one is an empty seat with no further fields.
					if (player2.id == -1) {
						player2.setName("");
					} else {
						player2.setName(packet.getInputStream().readUTF());
						player2.setMoney(packet.getInputStream().readLong());
						player2.rank = packet.getInputStream().readShort();
						player2.setScore(packet.getInputStream().readInt());
						player2.ready = packet.getInputStream().readBoolean();

						// Keeps the local player's score and money in sync with the table list.
						if (player2.id == MainController.selectedRoom.id) {
							MainController.selectedRoom.setScore(player2
									.getScore());
							MainController.selectedRoom.setMoney(player2.getMoney());
						}
					}

					players.addElement(player2);
				}

				TableUpdater.updateTable(room, table, stake, state, players);
				break;

			case 52:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				state = packet.getInputStream().readInt();
				stake = packet.getInputStream().readInt();
				String string2 = packet.getInputStream().readUTF();

				if (GameMidlet2.menuScreen.tableNo == table
						&& GameMidlet2.menuScreen.roomId == room) {
					GameMidlet2.menuScreen.showMoneyChange(state, stake, string2);
				}
				break;

			case 51:
				room = packet.getInputStream().readByte();
				table = packet.getInputStream().readByte();
				int[] totals = new int[4];
				for (int p = 0; p < 4; p++) {
					totals[p] = packet.getInputStream().readInt();
				}
				int[] avatarRanks = new int[4];
				for (int p = 0; p < 4; p++) {
					avatarRanks[p] = packet.getInputStream().readInt();
				}
				int[][] playerNames = new int[4][11];
				for (int p = 0; p < 4; p++) {
					for (int k = 0; k < 11; k++) {
						playerNames[p][k] = -1;
					}
				}
				int player4 = 0;
				int value0 = 0;
				while (packet.getInputStream().available() > 0) {
					cardType = packet.getInputStream().readByte();
					// Minus one separates players; the player index caps at 3 and the card index
					// caps at 10, so extra cards overwrite.
					if (cardType == -1) {
						if (player4 < 3)
							player4++;
						value0 = 0;
					} else {
						playerNames[player4][value0] = cardType;
						if (value0 < 10)
							value0++;
					}
				}
				Screen.clearOverlay();
				if (GameMidlet2.menuScreen.tableNo != table || GameMidlet2.menuScreen.roomId != room) {
					break;
				}
				session = GameMidlet2.menuScreen;
				session.setRoundCards(avatarRanks, playerNames);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This handler takes only packet type 7.
	 */
	public final boolean accepts(byte type) {
		if (type == 7) {
			return true;
		}
		return false;
	}

	public final void run() {
		// Sets the counter and title for this game.
		GameCounter.gameType = 1;
		GameMidlet2.roomName = "Phỏm";
	}
}
