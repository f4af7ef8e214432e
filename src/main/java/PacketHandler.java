import java.util.Vector;

/**
 * Dispatches incoming packets by command byte to the table, ready and game screens.
 */
public final class PacketHandler implements InputListener {
    private TableHandler gameState = new TableHandler();

    public static PacketHandler instance = new PacketHandler();

    /**
     * Fields are read in strict wire order, so any added or reordered read shifts every later
     * field. Any read failure is printed and the rest of that packet is dropped.
     */
    public final void handle(Packet packet) {
        try {
            Vector vector;
            switch (packet.type) {
            default:
                break;

            // A list of score entries with no count: entries of 13 bytes each (1 + 4 + 4 + 4) are
            // read until the input runs out.
            case 37:
                vector = new Vector();
                while (packet.getInputStream().available() > 0) {
                    BetEntry betEntry = new BetEntry();
                    betEntry.type = packet.getInputStream().readByte();
                    betEntry.value = packet.getInputStream().readInt();
                    betEntry.count = packet.getInputStream().readInt();
                    betEntry.row = packet.getInputStream().readInt();
                    vector.addElement(betEntry);
                }

                TableHandler.applyScores(vector);
                return;

            case 8: // '\b'
                byte regionX = packet.getInputStream().readByte();
                byte regionY = packet.getInputStream().readByte();
                int minBet = packet.getInputStream().readInt();
                int maxBet = packet.getInputStream().readInt();
                vector = new Vector();
                // Players are read until the input is exhausted, so the seat count comes from the
                // packet length.
                while (packet.getInputStream().available() > 0) {
                    Player player = new Player();
                    player.id = packet.getInputStream().readInt();
                    // Id -1 marks an empty seat with no further fields, so the reader must not
                    // advance past it.
                    if (player.id == -1) {
                        player.name = "";
                    } else {
                        player.name = packet.getInputStream().readUTF();
                        player.setMoney(packet.getInputStream().readLong());
                        player.rank = packet.getInputStream().readShort();
                        player.setScore(packet.getInputStream().readInt());
                        player.ready = packet.getInputStream().readBoolean();

                        // Keeps the local player's money and score in sync with what the server
                        // reports.
                        if (player.id == GameMidlet2.selectedRoom.id) {
                            GameMidlet2.selectedRoom.setScore(player.getScore());
                            GameMidlet2.selectedRoom.setMoney(player.getMoney());
                        }
                    }

                    vector.addElement(player);
                }

                TableHandler.openTable(regionX,
                    regionY,
                    minBet,
                    maxBet,
                    vector);
                break;

            case 9: // '\t'
                byte table = packet.getInputStream().readByte();
                byte seat = packet.getInputStream().readByte();
                int playerId = packet.getInputStream().readInt();
                String message = packet.getInputStream().readUTF();
                // Chat is shown only when table and seat match the current ready screen; otherwise
                // it is ignored.
                if (ReadyScreen.getInstance().tableIndex == table
                    && ReadyScreen.getInstance().seatIndex == seat) {
                    if (BlockGameScreen.getInstance().isRunning()) {
                        ReadyScreen.getInstance()
                            .postChatWithWidth(playerId,
                                message);
                    } else {
                        ReadyScreen.getInstance().postChatPlain(playerId,
                            message);
                    }
                    break;
                }
                break;

            case 12: // '\f'
                // A joining player always starts not ready. The slot must already exist in the
                // players vector, or setElementAt throws.
                Player player = new Player();
                byte slot = packet.getInputStream().readByte();
                player.id = packet.getInputStream().readInt();
                player.name = packet.getInputStream().readUTF();
                player.setMoney(packet.getInputStream().readLong());
                player.rank = packet.getInputStream().readShort();
                player.setScore(packet.getInputStream().readInt());
                player.ready = false;
                ReadyScreen.getInstance().players.setElementAt(player,
                    slot);

                // Vibrates only for other players joining.
                if (player.id != GameMidlet2.selectedRoom.id) {
                    MainController.vibrate2();
                }
                break;

            case 24: // '\030'
                byte tableId = packet.getInputStream().readByte();
                byte tableIndex = packet.getInputStream().readByte();
                MainController.vibrate2();
                // The offer dialog is shown only when the packet names the current game region,
                // compared as X to regionX and Y to regionY.
                if (BlockGameScreen.getInstance().tableId == tableIndex
                    && BlockGameScreen.getInstance().roomId == tableId) {
                    MainController
                        .showDialog(ChessStrings.msgDrawOffer,
                            new BlockGameAcceptDrawAction(this.gameState, "OK"), null,
                            new BlockGameRefuseDrawAction(this.gameState, "Kh\u00f4ng"));
                    break;
                }
                break;

            case 25: // '\031'
                tableId = packet.getInputStream().readByte();
                tableIndex = packet.getInputStream().readByte();
                if (BlockGameScreen.getInstance().tableId == tableIndex
                    && BlockGameScreen.getInstance().roomId == tableId) {
                    BlockGameScreen.getInstance().endGame();
                    ReadyScreen.getInstance().clearAllReady();
                }
                break;

            // Sub-command byte follows; unknown sub-commands return without reading more.
            case 80:
                byte opcode;
                switch (opcode = packet.getInputStream().readByte()) {
                default:
                    return;

                case 0:
                    tableIndex = packet.getInputStream().readByte();
                    int targetId = packet.getInputStream().readInt();
                    // Here the seat variable holds the row byte count that sizes the following
                    // array.
                    seat = packet.getInputStream().readByte();
                    // A negative count makes this array allocation throw.
                    byte[] rows = new byte[seat];
                    packet.getInputStream().read(rows);
                    if (targetId == GameMidlet2.selectedRoom.id) {
                        BlockGameScreen.getInstance().addOpponentLines(tableIndex);
                        BlockGameScreen.getInstance().loadRows(seat, rows);
                    }
                    break;

                case 1:
                    tableIndex = packet.getInputStream().readByte();
                    BlockGameScreen.getInstance().setOpponentHeight(tableIndex);
                    break;

                case 2:
                    tableIndex = packet.getInputStream().readByte();
                    BlockGameScreen.getInstance().setLevel(tableIndex);
                    break;

                case 3:
                    boolean b = packet.getInputStream().readBoolean();
                    BlockGameScreen.getInstance().setNetworked(b);
                    break;
                }
                break;

            case 21: // '\025'
                byte tableIndexRX = packet.getInputStream().readByte();
                byte tableIndexRY = packet.getInputStream().readByte();
                byte pieceCount = packet.getInputStream().readByte();
                // Note the argument order: the Y byte goes first, then the X byte.
                BlockGameScreen.getInstance()
                    .setOpponentState(tableIndexRY, tableIndexRX,
                        pieceCount);
                break;

            case 62: // '>'
                tableIndex = packet.getInputStream().readByte();
                BlockGameScreen.getInstance().setLevel(tableIndex);
                break;

            // Removes a player from the current ready screen; if that player is the local one, a
            // kicked dialog offers a way back to the table list.
            case 11: // '\013'
                tableIndex = packet.getInputStream().readByte();
                seat = packet.getInputStream().readByte();
                playerId = packet.getInputStream().readInt();
                if (ReadyScreen.getInstance().tableIndex == tableIndex
                    && ReadyScreen.getInstance().seatIndex == seat) {
                    ReadyScreen.getInstance().removeSeat(playerId);
                    if (playerId == GameMidlet2.selectedRoom.id) {
                        MainController.showDialog("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n",
                            null, new RefreshTableListAction(this.gameState, "OK"), null);
                        break;
                    }
                    break;
                }
                break;

            // A player leaving ends any running game, hands the host role to the given id and
            // clears every ready flag.
            case 14: // '\016'
                int removedId = packet.getInputStream().readInt();
                int hostId = packet.getInputStream().readInt();
                if (BlockGameScreen.getInstance().inGame) {
                    BlockGameScreen.getInstance().endGame();
                }
                ReadyScreen.getInstance().removeSeat(removedId);
                ReadyScreen.getInstance().setHostId(hostId);
                ReadyScreen.getInstance().clearAllReady();
                MainController.vibrate2();
                break;

            case 16: // '\020'
                int readyId = packet.getInputStream().readInt();
                boolean ready = packet.getInputStream().readBoolean();
                // The local player's own ready change closes the popup; others' changes vibrate
                // instead.
                if (readyId == GameMidlet2.selectedRoom.id) {
                    Screen.clearOverlay();
                } else {
                    MainController.vibrate2();
                }

                ReadyScreen.getInstance().setSeatReady(readyId, ready);
                break;

            case 26: // '\032'
                byte rejectX = packet.getInputStream().readByte();
                byte rejectY = packet.getInputStream().readByte();
                if (BlockGameScreen.getInstance().tableId == rejectY
                    && BlockGameScreen.getInstance().roomId == rejectX) {
                    BlockGameScreen.getInstance();
                    BlockGameScreen
                        .showAlert("\u0110\u1ed1i th\u1ee7 kh\u00f4ng \u0111\u1ed3ng \u00fd");
                    ReadyScreen.getInstance();
                    MessageBubble messageBubble = new MessageBubble();
                    messageBubble
                        .setText("\u0110\u1ed1i th\u1ee7 kh\u00f4ng \u0111\u1ed3ng \u00fd");
                }
                break;

            // Commands 23 and 27 carry the same layout and are handled identically.
            case 23: // '\027'
                tableIndexRX = packet.getInputStream().readByte();
                tableIndexRY = packet.getInputStream().readByte();
                playerId = packet.getInputStream().readInt();
                TableHandler.finishRound(tableIndexRX, tableIndexRY,
                    playerId);
                break;

            case 27: // '\033'
                tableIndexRX = packet.getInputStream().readByte();
                tableIndexRY = packet.getInputStream().readByte();
                playerId = packet.getInputStream().readInt();
                TableHandler.finishRound(tableIndexRX, tableIndexRY,
                    playerId);
                break;

            case 19: // '\023'
                byte roundTable = packet.getInputStream().readByte();
                byte roundSeat = packet.getInputStream().readByte();
                playerId = packet.getInputStream().readInt();
                MainController.vibrate2();
                if (ReadyScreen.getInstance().tableIndex == roundTable
                    && ReadyScreen.getInstance().seatIndex == roundSeat) {
                    ReadyScreen.getInstance().resetReady(playerId);
                    break;
                }
                break;

            case 20: // '\024'
                byte startTable = packet.getInputStream().readByte();
                byte startSeat = packet.getInputStream().readByte();
                // The length is a signed byte, so the sequence holds at most 127 bytes.
                int sequenceLength = packet.getInputStream().readByte();
                byte[] bytes = new byte[sequenceLength];
                // A single read may return fewer bytes than requested; the remainder stays zero.
                packet.getInputStream().read(bytes);
                BlockGameScreen.getInstance();
                BlockGameScreen.setPieceSequence(bytes);
                MainController.vibrate2();
                Screen.clearOverlay();
                // Starting the game copies the ready screen's players and table/seat into the game
                // screen before startGame.
                if (ReadyScreen.getInstance().seatIndex == startSeat
                    && ReadyScreen.getInstance().tableIndex == startTable) {
                    Screen.tickables.removeAllElements();
                    BlockGameScreen.getInstance().entries = ReadyScreen.getInstance().players;
                    BlockGameScreen.getInstance().roomId = ReadyScreen.getInstance().tableIndex;
                    BlockGameScreen.getInstance().tableId = ReadyScreen.getInstance().seatIndex;
                    BlockGameScreen.getInstance().startGame();
                    BlockGameScreen.getInstance().transition(1);
                }
                break;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Only command 8 is claimed by this handler.
     */
    public final boolean accepts(byte b) {
        if (8 == b) {
            return true;
        }
        return false;
    }

    public final void run() {
        GameCounter.gameType = 0;
        GameMidlet2.roomName = ChessStrings.titleBlockGame;
        // Registers this handler as the fallback of the shared dispatcher.
        PacketHandler2.getInstance().fallbackHandler = this;
    }
}
