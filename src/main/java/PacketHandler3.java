import java.util.Vector;

/**
 * Handles packets whose id is accepted below. Inside, it dispatches on packet.type, and every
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
			switch (packet.type) {
				case 8:
					firstByte = packet.getInputStream().readByte();
					secondByte = packet.getInputStream().readByte();
					firstInt = packet.getInputStream().readInt();
					secondInt = packet.getInputStream().readInt();
					Vector seats = new Vector();

					// Seats are read until the payload runs out. An id of -1 marks an empty seat,
					// which has no further fields, so reading them would desync the stream.
					while(packet.getInputStream().available() > 0) {
						Seat seat;
						(seat = new Seat()).id = packet.getInputStream().readInt();
						if(seat.id == -1) {
							seat.setName("");
						} else {
							seat.setName(packet.getInputStream().readUTF());
							seat.setMoney(packet.getInputStream().readLong());
							seat.rank = packet.getInputStream().readShort();
							seat.setScore(packet.getInputStream().readInt());
							seat.ready = packet.getInputStream().readBoolean();
							// When the seat is the local player, money and experience are copied
							// into the selected room.
							if(seat.id == MainController.selectedRoom.id) {
								MainController.selectedRoom.setScore(seat.getScore());
								MainController.selectedRoom.setMoney(seat.getMoney());
							}
						}

						seats.addElement(seat);
					}

					GameActions.startGame(firstByte, secondByte, firstInt, secondInt, seats);
					break;
				case 9:
					firstByte = packet.getInputStream().readByte();
					secondByte = packet.getInputStream().readByte();
					firstInt = packet.getInputStream().readInt();
					String inviteText = packet.getInputStream().readUTF();
					// Most per-table commands are ignored unless room and table match the current
					// game. The comparison order differs per case, so mind which byte is which.
					if(GameMidlet2.game.roomId == firstByte && GameMidlet2.game.tableId == secondByte) {
						GameMidlet2.game.onInvite(firstInt, null, inviteText);
					}
					break;
				case 11:
					firstByte = packet.getInputStream().readByte();
					secondByte = packet.getInputStream().readByte();
					firstInt = packet.getInputStream().readInt();
					this.gameHandler.kickPlayer(firstByte, secondByte, firstInt);
					break;
				case 12:
					Seat joined = new Seat();
					firstByte = packet.getInputStream().readByte();
					joined.id = packet.getInputStream().readInt();
					joined.setName(packet.getInputStream().readUTF());
					joined.setMoney(packet.getInputStream().readLong());
					joined.rank = packet.getInputStream().readShort();
					joined.setScore(packet.getInputStream().readInt());
					// ready is set twice. status -1 means no emotion icon is drawn for the seat.
					joined.ready = false;
					joined.status = -1;
					GameMidlet2.game.firstGame = true;
					joined.ready = false;
					GameMidlet2.game.setSeat(firstByte, joined);
					break;
				case 14:
					// Java evaluates arguments left to right, so the reads inside the call happen
					// in wire order.
					GameActions.moveTurn(packet.getInputStream().readInt(), packet.getInputStream().readInt());
					break;
				case 16:
					GameActions.setPlayerReady(packet.getInputStream().readInt(), packet.getInputStream().readBoolean());
					break;
				case 19:
					byte gameId = packet.getInputStream().readByte();
					byte betAmount = packet.getInputStream().readByte();
					int amount = packet.getInputStream().readInt();
					if(GameMidlet2.game.roomId == gameId && GameMidlet2.game.tableId == betAmount) {
						GameMidlet2.game.setBet(amount);
					}
					break;
				case 20:
					firstByte = packet.getInputStream().readByte();
					secondByte = packet.getInputStream().readByte();
					byte thirdByte = packet.getInputStream().readByte();
					Vector cards = new Vector();

					// The hand is always exactly 13 card bytes, followed by an int.
					for(int i = 0; i < 13; ++i) {
						cards.addElement(new Card(packet.getInputStream().readByte()));
					}

					// The first two bytes are passed in swapped order.
					GameActions.sendMoveRequest(secondByte, firstByte, cards, packet.getInputStream().readInt(), thirdByte);
					break;
				case 21:
					firstByte = packet.getInputStream().readByte();
					secondByte = packet.getInputStream().readByte();
					firstInt = packet.getInputStream().readInt();
					// The card count is a signed byte, so a value above 127 becomes negative and
					// the array creation throws.
					byte[] cardData = new byte[count = packet.getInputStream().readByte()];

					for(int i = 0; i < count; ++i) {
						cardData[i] = packet.getInputStream().readByte();
					}

					secondInt = packet.getInputStream().readInt();
					// lockedFlag is set even when the packet is for another table.
					GameMidlet2.game.gameRunning = true;
					if(GameMidlet2.game.tableId == secondByte && GameMidlet2.game.roomId == firstByte) {
						GameMidlet2.game.applyPlay(firstInt, cardData, secondInt);
					}
					break;
				case 49:
					firstByte = packet.getInputStream().readByte();
					secondByte = packet.getInputStream().readByte();
					firstInt = packet.getInputStream().readInt();
					secondInt = packet.getInputStream().readInt();
					boolean finished = packet.getInputStream().readBoolean();
					if(GameMidlet2.game.tableId == secondByte && GameMidlet2.game.roomId == firstByte) {
						GameMidlet2.game.passTurn(firstInt, secondInt, finished);
					}
					break;
				case 50:
					packet.getInputStream().readByte();
					packet.getInputStream().readByte();
					// An empty body after the two header bytes means no state, and it is passed as
					// -1 and null.
					if(packet.getInputStream().available() > 0) {
						firstInt = packet.getInputStream().readInt();
						byte[] stateData = new byte[count = packet.getInputStream().readByte()];

						for(int i = 0; i < count; ++i) {
							stateData[i] = packet.getInputStream().readByte();
						}

						GameActions.restoreState(firstInt, stateData);
					} else {
						GameActions.restoreState(-1, null);
					}
					break;
				case 51:
					GameActions.applyMove(packet.getInputStream().readByte(), packet.getInputStream().readByte(), packet.getInputStream().readInt(), packet.getInputStream().readByte(), packet.getInputStream().readInt(), packet.getInputStream().readInt());
					break;
				case 52:
					firstByte = packet.getInputStream().readByte();
					// The second byte read becomes the first argument. firstByte is read first so
					// that wire order is kept.
					GameActions.updatePlayerScore(packet.getInputStream().readByte(), firstByte, packet.getInputStream().readInt(), packet.getInputStream().readInt(), packet.getInputStream().readUTF());
					break;
				case 53:
					firstByte = packet.getInputStream().readByte();
					secondByte = packet.getInputStream().readByte();
					HandResult result;
					(result = new HandResult()).playerId = packet.getInputStream().readInt();
					result.cards = new byte[13];

					// A short payload leaves cards null rather than dropping the whole result.
					try {
						for(int i = 0; i < 13; ++i) {
							result.cards[i] = packet.getInputStream().readByte();
						}
					} catch (Exception e) {
						result.cards = null;
					}

					GameActions.handleGameEnd(firstByte, secondByte, result);
					break;
				case 54:
					firstByte = packet.getInputStream().readByte();
					secondByte = packet.getInputStream().readByte();
					String notice = packet.getInputStream().readUTF();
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
    	GameCounter.gameType = 1;
    	GameMidlet2.roomName = "Tiến Lên";
    }
}
