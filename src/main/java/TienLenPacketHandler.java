/*
 * Reads game packets field by field and routes them to static TienLenActions methods, to the held
 * TienLenActions instance for kicks, or straight to GameApp.tienLenScreen. Types 9, 19, 21, 49 and
 * 54 apply only when the packet's room and table match the screen's. Types 53 and 54 send the
 * table byte before the room byte, while most other types send room first. Any exception,
 * including one from a short packet, is caught and printed, so changes already applied stay and
 * the rest of that packet is skipped. accepts matches game id 3, and activate sets the table
 * list's gameType and the app's game name.
 */
import java.util.Vector;

/**
 * Handles packets whose id is accepted below. Inside, it dispatches on packet.type, and every
 * field must be read in exact wire order.
 */
public final class TienLenPacketHandler implements GamePacketListener {
	/**
	 * Shared instance that GameApp adds to LobbyActions.handlers.
	 */
	public static TienLenPacketHandler instance = new TienLenPacketHandler();
	/**
	 * Used only for kickPlayer, since the other actions are static.
	 */
	private TienLenActions tienLenActions = new TienLenActions();

	public final void handle(Packet packet) {
		try {
			byte roomId;
			byte tableId;
			int playerId;
			int nextPlayerId;
			byte cardCount;
			// Types without a case are ignored.
			switch (packet.type) {
				case 8:
					roomId = packet.getInputStream().readByte();
					tableId = packet.getInputStream().readByte();
					int hostId = packet.getInputStream().readInt();
					int stake = packet.getInputStream().readInt();
					Vector seats = new Vector();

					// The seat count is not on the wire, so seats are read until the stream has no
					// bytes left.
					while(packet.getInputStream().available() > 0) {
						Seat seat;
						(seat = new Seat()).id = packet.getInputStream().readInt();
						// An id of -1 has nothing after it, and any other id is followed by name,
						// money, avatar, score and ready flag.
						if(seat.id == -1) {
							seat.setName("");
						} else {
							seat.setName(packet.getInputStream().readUTF());
							seat.setMoney(packet.getInputStream().readLong());
							seat.avatarId = packet.getInputStream().readShort();
							seat.setScore(packet.getInputStream().readInt());
							seat.ready = packet.getInputStream().readBoolean();
							// When the seat is the local player, money and experience are copied
							// into the user.
							if(seat.id == MainController.user.id) {
								MainController.user.setScore(seat.getScore());
								MainController.user.setMoney(seat.getMoney());
							}
						}

						seats.addElement(seat);
					}

					// Empty seats stay in the vector, so each element's position matches the order
					// the seats came in.
					TienLenActions.enterTable(roomId, tableId, hostId, stake, seats);
					break;
				case 9:
					roomId = packet.getInputStream().readByte();
					tableId = packet.getInputStream().readByte();
					playerId = packet.getInputStream().readInt();
					String message = packet.getInputStream().readUTF();
					if(GameApp.tienLenScreen.roomId == roomId && GameApp.tienLenScreen.tableId == tableId) {
						GameApp.tienLenScreen.receiveMessage(playerId, null, message);
					}
					break;
				case 11:
					roomId = packet.getInputStream().readByte();
					tableId = packet.getInputStream().readByte();
					playerId = packet.getInputStream().readInt();
					this.tienLenActions.kickPlayer(roomId, tableId, playerId);
					break;
				case 12:
					// Seat index comes first, then a player record without a ready flag, and this
					// type applies without any room or table check.
					Seat joined = new Seat();
					byte seatIndex = packet.getInputStream().readByte();
					joined.id = packet.getInputStream().readInt();
					joined.setName(packet.getInputStream().readUTF());
					joined.setMoney(packet.getInputStream().readLong());
					joined.avatarId = packet.getInputStream().readShort();
					joined.setScore(packet.getInputStream().readInt());
					// ready is set twice. status -1 means no emotion icon is drawn for the seat.
					joined.ready = false;
					joined.status = -1;
					GameApp.tienLenScreen.firstGame = true;
					joined.ready = false;
					GameApp.tienLenScreen.setSeat(seatIndex, joined);
					break;
				case 14:
					// Java evaluates arguments left to right, so the first int read becomes the
					// first argument.
					TienLenActions.playerLeft(packet.getInputStream().readInt(), packet.getInputStream().readInt());
					break;
				case 16:
					TienLenActions.setPlayerReady(packet.getInputStream().readInt(), packet.getInputStream().readBoolean());
					break;
				case 19:
					roomId = packet.getInputStream().readByte();
					tableId = packet.getInputStream().readByte();
					int amount = packet.getInputStream().readInt();
					if(GameApp.tienLenScreen.roomId == roomId && GameApp.tienLenScreen.tableId == tableId) {
						GameApp.tienLenScreen.setBet(amount);
					}
					break;
				case 20:
					roomId = packet.getInputStream().readByte();
					tableId = packet.getInputStream().readByte();
					byte turnSeconds = packet.getInputStream().readByte();
					Vector cards = new Vector();

					// Exactly 13 card bytes follow, then the int passed as the fourth argument.
					for(int i = 0; i < 13; ++i) {
						cards.addElement(new Card(packet.getInputStream().readByte()));
					}

					// tableId is passed before roomId, the reverse of the order they were read.
					TienLenActions.startRound(tableId, roomId, cards, packet.getInputStream().readInt(), turnSeconds);
					break;
				case 21:
					roomId = packet.getInputStream().readByte();
					tableId = packet.getInputStream().readByte();
					playerId = packet.getInputStream().readInt();
					// The count byte is signed, so a negative value throws here and the outer
					// catch drops the packet.
					byte[] cardData = new byte[cardCount = packet.getInputStream().readByte()];

					for(int i = 0; i < cardCount; ++i) {
						cardData[i] = packet.getInputStream().readByte();
					}

					nextPlayerId = packet.getInputStream().readInt();
					// gameRunning is set even when the packet is for another table.
					GameApp.tienLenScreen.gameRunning = true;
					if(GameApp.tienLenScreen.tableId == tableId && GameApp.tienLenScreen.roomId == roomId) {
						GameApp.tienLenScreen.applyPlay(playerId, cardData, nextPlayerId);
					}
					break;
				case 49:
					roomId = packet.getInputStream().readByte();
					tableId = packet.getInputStream().readByte();
					playerId = packet.getInputStream().readInt();
					nextPlayerId = packet.getInputStream().readInt();
					boolean finished = packet.getInputStream().readBoolean();
					if(GameApp.tienLenScreen.tableId == tableId && GameApp.tienLenScreen.roomId == roomId) {
						GameApp.tienLenScreen.passTurn(playerId, nextPlayerId, finished);
					}
					break;
				case 50:
					// The room and table bytes are read and discarded, and only what follows
					// matters.
					packet.getInputStream().readByte();
					packet.getInputStream().readByte();
					// With nothing after those two bytes, restoreState gets -1 and null; otherwise
					// a player id and a length-prefixed byte array follow.
					if(packet.getInputStream().available() > 0) {
						playerId = packet.getInputStream().readInt();
						byte[] stateData = new byte[cardCount = packet.getInputStream().readByte()];

						for(int i = 0; i < cardCount; ++i) {
							stateData[i] = packet.getInputStream().readByte();
						}

						TienLenActions.restoreState(playerId, stateData);
					} else {
						TienLenActions.restoreState(-1, null);
					}
					break;
				case 51:
					// Arguments are read left to right as byte, byte, int, byte, int, int.
					TienLenActions.playerFinished(packet.getInputStream().readByte(), packet.getInputStream().readByte(), packet.getInputStream().readInt(), packet.getInputStream().readByte(), packet.getInputStream().readInt(), packet.getInputStream().readInt());
					break;
				case 52:
					roomId = packet.getInputStream().readByte();
					// The second byte read becomes the first argument. roomId is read first so
					// that wire order is kept.
					TienLenActions.addPlayerMoney(packet.getInputStream().readByte(), roomId, packet.getInputStream().readInt(), packet.getInputStream().readInt(), packet.getInputStream().readUTF());
					break;
				case 53:
					tableId = packet.getInputStream().readByte();
					roomId = packet.getInputStream().readByte();
					HandResult result;
					(result = new HandResult()).playerId = packet.getInputStream().readInt();
					result.cards = new byte[13];

					// A packet cut short inside the cards sets cards to null instead of aborting;
					// e.g. after 5 card bytes the sixth read throws, and handleGameEnd still runs
					// with the player id.
					try {
						for(int i = 0; i < 13; ++i) {
							result.cards[i] = packet.getInputStream().readByte();
						}
					} catch (Exception e) {
						result.cards = null;
					}

					TienLenActions.handleGameEnd(tableId, roomId, result);
					break;
				case 54:
					tableId = packet.getInputStream().readByte();
					roomId = packet.getInputStream().readByte();
					String notice = packet.getInputStream().readUTF();
					Match current;
					if((current = GameApp.tienLenScreen).tableId == tableId && current.roomId == roomId) {
						current.showNotice(notice);
					}
			}
		} catch (Exception e) {
			// Any failure is only printed, and the fields read before it have already been
			// applied.
			e.printStackTrace();
		}

	}
	
	
    /**
     * Only game id 3 is accepted.
     */
    public final boolean accepts(byte gameId) {
    	return gameId == 3;
    }

    /**
     * gameType is set to 1 here, while accepts matches id 3, so the two numbers differ.
     */
    public final void activate() {
    	TableListScreen.gameType = 1;
    	GameApp.gameName = "Tiến Lên";
    }
}
