import java.util.Vector;

/**
 * Handles packets whose id is accepted below. Inside, it dispatches on packet.command, and every
 * field must be read in exact wire order.
 */
public final class PacketHandler3 implements InputListener {
	public static PacketHandler3 instance = new PacketHandler3();
	private GameActions gameHandler = new GameActions();

	/**
	 * Any read or handler exception is caught and printed, so a malformed packet drops the rest of
	 * that packet without stopping the reader.
	 */
	public final void handle(Packet packet) {
		try {
			byte firstByte;
			byte secondByte;
			int firstInt;
			int secondInt;
			byte count;
			switch (packet.command) {
				case 8:
					firstByte = packet.reader().readByte();
					secondByte = packet.reader().readByte();
					firstInt = packet.reader().readInt();
					secondInt = packet.reader().readInt();
					Vector seats = new Vector();

					// Seats are read until the payload runs out. An id of -1 marks an empty seat,
					// which has no further fields, so reading them would desync the stream.
					while(packet.reader().available() > 0) {
						Seat seat;
						(seat = new Seat()).id = packet.reader().readInt();
						if(seat.id == -1) {
							seat.setName("");
						} else {
							seat.setName(packet.reader().readUTF());
							seat.setMoney(packet.reader().readLong());
							seat.level = packet.reader().readShort();
							seat.setExperience(packet.reader().readInt());
							seat.ready = packet.reader().readBoolean();
							// When the seat is the local player, money and experience are copied
							// into the selected room.
							if(seat.id == MainController.selectedRoom.id) {
								MainController.selectedRoom.setExperience(seat.getExperience());
								MainController.selectedRoom.setMoney(seat.getMoney());
							}
						}

						seats.addElement(seat);
					}

					GameActions.startGame(firstByte, secondByte, firstInt, secondInt, seats);
					break;
				case 9:
					firstByte = packet.reader().readByte();
					secondByte = packet.reader().readByte();
					firstInt = packet.reader().readInt();
					String inviteText = packet.reader().readUTF();
					// Most per-table commands are ignored unless room and table match the current
					// game. The comparison order differs per case, so mind which byte is which.
					if(GameMidlet2.game.roomId == firstByte && GameMidlet2.game.tableId == secondByte) {
						GameMidlet2.game.onInvite(firstInt, null, inviteText);
					}
					break;
				case 11:
					firstByte = packet.reader().readByte();
					secondByte = packet.reader().readByte();
					firstInt = packet.reader().readInt();
					this.gameHandler.removePlayer(firstByte, secondByte, firstInt);
					break;
				case 12:
					Seat joined = new Seat();
					firstByte = packet.reader().readByte();
					joined.id = packet.reader().readInt();
					joined.setName(packet.reader().readUTF());
					joined.setMoney(packet.reader().readLong());
					joined.level = packet.reader().readShort();
					joined.setExperience(packet.reader().readInt());
					// ready is set twice. seatIndex -1 leaves the seat for seatPlayer to assign.
					joined.ready = false;
					joined.seatIndex = -1;
					GameMidlet2.game.seatsChanged = true;
					joined.ready = false;
					GameMidlet2.game.seatPlayer(firstByte, joined);
					break;
				case 14:
					// Java evaluates arguments left to right, so the reads inside the call happen
					// in wire order.
					GameActions.updateTurn(packet.reader().readInt(), packet.reader().readInt());
					break;
				case 16:
					GameActions.setReadyState(packet.reader().readInt(), packet.reader().readBoolean());
					break;
				case 19:
					byte gameId = packet.reader().readByte();
					byte betAmount = packet.reader().readByte();
					int amount = packet.reader().readInt();
					if(GameMidlet2.game.roomId == gameId && GameMidlet2.game.tableId == betAmount) {
						GameMidlet2.game.setBet(amount);
					}
					break;
				case 20:
					firstByte = packet.reader().readByte();
					secondByte = packet.reader().readByte();
					byte thirdByte = packet.reader().readByte();
					Vector cards = new Vector();

					// The hand is always exactly 13 card bytes, followed by an int.
					for(int i = 0; i < 13; ++i) {
						cards.addElement(new Card(packet.reader().readByte()));
					}

					// The first two bytes are passed in swapped order.
					GameActions.sendMoveRequest(secondByte, firstByte, cards, packet.reader().readInt(), thirdByte);
					break;
				case 21:
					firstByte = packet.reader().readByte();
					secondByte = packet.reader().readByte();
					firstInt = packet.reader().readInt();
					// The card count is a signed byte, so a value above 127 becomes negative and
					// the array creation throws.
					byte[] cardData = new byte[count = packet.reader().readByte()];

					for(int i = 0; i < count; ++i) {
						cardData[i] = packet.reader().readByte();
					}

					secondInt = packet.reader().readInt();
					// lockedFlag is set even when the packet is for another table.
					GameMidlet2.game.lockedFlag = true;
					if(GameMidlet2.game.tableId == secondByte && GameMidlet2.game.roomId == firstByte) {
						GameMidlet2.game.resumeGame(firstInt, cardData, secondInt);
					}
					break;
				case 49:
					firstByte = packet.reader().readByte();
					secondByte = packet.reader().readByte();
					firstInt = packet.reader().readInt();
					secondInt = packet.reader().readInt();
					boolean finished = packet.reader().readBoolean();
					if(GameMidlet2.game.tableId == secondByte && GameMidlet2.game.roomId == firstByte) {
						GameMidlet2.game.endRound(firstInt, secondInt, finished);
					}
					break;
				case 50:
					packet.reader().readByte();
					packet.reader().readByte();
					// An empty body after the two header bytes means no state, and it is passed as
					// -1 and null.
					if(packet.reader().available() > 0) {
						firstInt = packet.reader().readInt();
						byte[] stateData = new byte[count = packet.reader().readByte()];

						for(int i = 0; i < count; ++i) {
							stateData[i] = packet.reader().readByte();
						}

						GameActions.restoreState(firstInt, stateData);
					} else {
						GameActions.restoreState(-1, null);
					}
					break;
				case 51:
					GameActions.applyMove(packet.reader().readByte(), packet.reader().readByte(), packet.reader().readInt(), packet.reader().readByte(), packet.reader().readInt(), packet.reader().readInt());
					break;
				case 52:
					firstByte = packet.reader().readByte();
					// The second byte read becomes the first argument. firstByte is read first so
					// that wire order is kept.
					GameActions.updatePlayerScore(packet.reader().readByte(), firstByte, packet.reader().readInt(), packet.reader().readInt(), packet.reader().readUTF());
					break;
				case 53:
					firstByte = packet.reader().readByte();
					secondByte = packet.reader().readByte();
					HandResult result;
					(result = new HandResult()).playerId = packet.reader().readInt();
					result.cards = new byte[13];

					// A short payload leaves cards null rather than dropping the whole result.
					try {
						for(int i = 0; i < 13; ++i) {
							result.cards[i] = packet.reader().readByte();
						}
					} catch (Exception e) {
						result.cards = null;
					}

					GameActions.handleGameEnd(firstByte, secondByte, result);
					break;
				case 54:
					firstByte = packet.reader().readByte();
					secondByte = packet.reader().readByte();
					String notice = packet.reader().readUTF();
					Match current;
					// Here the table id is compared to the first byte and the room id to the
					// second.
					if((current = GameMidlet2.game).tableId == firstByte && current.roomId == secondByte) {
						current.showNotice(notice);
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
    /**
     * Only packets with id 3 reach handle.
     */
    public final boolean accepts(byte packetId) {
    	return packetId == 3;
    }

    /**
     * Selects mode 1 and labels the room as Tiến Lên.
     */
    public final void run() {
    	GameSettings.mode = 1;
    	GameMidlet2.roomName = "Tiến Lên";
    }
}
