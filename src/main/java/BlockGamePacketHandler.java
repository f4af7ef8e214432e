/*
 * Handles incoming server packets for game 8 by switching on the packet type, reading each payload
 * field by field from the packet's input stream and passing the values to TableHandler,
 * BlockGameTableScreen, BlockGameScreen or MainController. activate makes the shared instance the
 * session's fallback handler and sets the table list's game type and the game name; accepts claims
 * game id 8 only. Several packet types act only when their room and table ids equal those held by
 * a screen, and several vibrate the device. An exception anywhere in handle is caught and printed,
 * which ends work on that packet.
 */
import java.util.Vector;

public final class BlockGamePacketHandler implements GamePacketListener {
    /**
     * Handed to the draw-answer and kick dialog actions; the table updates themselves go through
     * TableHandler's static methods.
     */
    private TableHandler tableHandler = new TableHandler();

    /**
     * Shared instance that activate registers as the session's fallback handler.
     */
    public static BlockGamePacketHandler instance = new BlockGamePacketHandler();

    public final void handle(Packet packet) {
        try {
            Vector vector;
            // Each case reads its fields in the exact order the server writes them; reading one
            // field too many or too few shifts every later value.
            switch (packet.type) {
            default:
                break;

            case 37:
                vector = new Vector();
                // Each result record is 13 bytes: an outcome byte, then player id, score change
                // and money change ints; a 26-byte body yields two records.
                while (packet.getInputStream().available() > 0) {
                    PlayerResult betEntry = new PlayerResult();
                    betEntry.outcome = packet.getInputStream().readByte();
                    betEntry.playerId = packet.getInputStream().readInt();
                    betEntry.scoreChange = packet.getInputStream().readInt();
                    betEntry.moneyChange = packet.getInputStream().readInt();
                    vector.addElement(betEntry);
                }

                // Results are applied only after the whole body has been read.
                TableHandler.applyScores(vector);
                return;

            case 8: // '\b'
                // The header is room, table, host id and bet, followed by one record per seat
                // until the stream is empty.
                byte roomId = packet.getInputStream().readByte();
                byte tableId = packet.getInputStream().readByte();
                int hostId = packet.getInputStream().readInt();
                int bet = packet.getInputStream().readInt();
                vector = new Vector();
                while (packet.getInputStream().available() > 0) {
                    Player player = new Player();
                    player.id = packet.getInputStream().readInt();
                    // Id -1 marks an empty seat that carries no further fields; it is still added
                    // so vector positions stay aligned with seats.
                    if (player.id == -1) {
                        player.name = "";
                    } else {
                        player.name = packet.getInputStream().readUTF();
                        player.setMoney(packet.getInputStream().readLong());
                        player.avatarId = packet.getInputStream().readShort();
                        player.setScore(packet.getInputStream().readInt());
                        player.ready = packet.getInputStream().readBoolean();

                        // When the record is the local user, the global user object takes the
                        // server's score and money.
                        if (player.id == GameApp.user.id) {
                            GameApp.user.setScore(player.getScore());
                            GameApp.user.setMoney(player.getMoney());
                        }
                    }

                    vector.addElement(player);
                }

                TableHandler.openTable(roomId,
                    tableId,
                    hostId,
                    bet,
                    vector);
                break;

            case 9: // '\t'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                int playerId = packet.getInputStream().readInt();
                String message = packet.getInputStream().readUTF();
                // Chat is shown only when room and table match the current block game table;
                // otherwise it is ignored.
                if (BlockGameTableScreen.getInstance().roomId == roomId
                    && BlockGameTableScreen.getInstance().tableId == tableId) {
                    // isRunning picks postChatWithWidth during play and postChatPlain otherwise.
                    if (BlockGameScreen.getInstance().isRunning()) {
                        BlockGameTableScreen.getInstance()
                            .postChatWithWidth(playerId,
                                message);
                    } else {
                        BlockGameTableScreen.getInstance().postChatPlain(playerId,
                            message);
                    }
                    break;
                }
                break;

            case 12: // '\f'
                Player player = new Player();
                // Unlike the chat and kick packets, this one carries no room or table ids; the
                // slot byte is the seat index, and a slot outside the vector makes setElementAt
                // throw, which the outer catch prints.
                byte slot = packet.getInputStream().readByte();
                player.id = packet.getInputStream().readInt();
                player.name = packet.getInputStream().readUTF();
                player.setMoney(packet.getInputStream().readLong());
                player.avatarId = packet.getInputStream().readShort();
                player.setScore(packet.getInputStream().readInt());
                // A newly seated player always starts not ready.
                player.ready = false;
                BlockGameTableScreen.getInstance().players.setElementAt(player,
                    slot);

                // Only another player's arrival vibrates the device.
                if (player.id != GameApp.user.id) {
                    MainController.vibrate();
                }
                break;

            case 24: // '\030'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                // The vibration happens before the room and table check, so even a packet for
                // another table vibrates.
                MainController.vibrate();
                // The offer dialog is shown only when the packet names the current game's room and
                // table, compared as room to roomId and table to tableId.
                if (BlockGameScreen.getInstance().tableId == tableId
                    && BlockGameScreen.getInstance().roomId == roomId) {
                    MainController
                        .showDialog(ChessStrings.msgDrawOffer,
                            new BlockGameAcceptDrawAction(this.tableHandler, "OK"), null,
                            new BlockGameRefuseDrawAction(this.tableHandler, "Kh\u00f4ng"));
                    break;
                }
                break;

            case 25: // '\031'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                if (BlockGameScreen.getInstance().tableId == tableId
                    && BlockGameScreen.getInstance().roomId == roomId) {
                    // Ends the game and clears every seat's ready mark, only for the matching room
                    // and table.
                    BlockGameScreen.getInstance().endGame();
                    BlockGameTableScreen.getInstance().clearAllReady();
                }
                break;

            case 80:
                byte opcode;
                // Packet 80 carries a sub-opcode byte; an unknown value returns without reading
                // more.
                switch (opcode = packet.getInputStream().readByte()) {
                default:
                    return;

                case 0:
                    byte bonus = packet.getInputStream().readByte();
                    int targetId = packet.getInputStream().readInt();
                    // The row count byte sizes the following array.
                    byte rowCount = packet.getInputStream().readByte();
                    byte[] rows = new byte[rowCount];
                    packet.getInputStream().read(rows);
                    // The row bytes are always consumed, but bonus and rows are applied only when
                    // the target is the local user.
                    if (targetId == GameApp.user.id) {
                        BlockGameScreen.getInstance().addOpponentLines(bonus);
                        BlockGameScreen.getInstance().loadRows(rowCount, rows);
                    }
                    break;

                case 1:
                    byte progress = packet.getInputStream().readByte();
                    BlockGameScreen.getInstance().setOpponentHeight(progress);
                    break;

                case 2:
                    byte level = packet.getInputStream().readByte();
                    // Same effect as packet 62.
                    BlockGameScreen.getInstance().setLevel(level);
                    break;

                case 3:
                    boolean networked = packet.getInputStream().readBoolean();
                    BlockGameScreen.getInstance().setNetworked(networked);
                    break;
                }
                break;

            case 21: // '\025'
                // Three bytes of opponent state arrive as maximum, progress and drop offset, in
                // that order.
                byte maxProgress = packet.getInputStream().readByte();
                byte progress = packet.getInputStream().readByte();
                byte dropOffset = packet.getInputStream().readByte();
                // Note the argument order: the progress byte goes first, then the maximum.
                BlockGameScreen.getInstance()
                    .setOpponentState(progress, maxProgress,
                        dropOffset);
                break;

            case 62: // '>'
                byte level = packet.getInputStream().readByte();
                BlockGameScreen.getInstance().setLevel(level);
                break;

            // Removes a player from the current block game table; if that player is the local
            // one, a kicked dialog offers a way back to the table list.
            case 11: // '\013'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                playerId = packet.getInputStream().readInt();
                if (BlockGameTableScreen.getInstance().roomId == roomId
                    && BlockGameTableScreen.getInstance().tableId == tableId) {
                    BlockGameTableScreen.getInstance().removeSeat(playerId);
                    if (playerId == GameApp.user.id) {
                        MainController.showDialog("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n",
                            null, new RefreshTableListAction(this.tableHandler, "OK"), null);
                        break;
                    }
                    break;
                }
                break;

            case 14: // '\016'
                int removedId = packet.getInputStream().readInt();
                hostId = packet.getInputStream().readInt();
                // A departure ends a running game first, then removes the seat, sets the new host
                // and clears all ready marks.
                if (BlockGameScreen.getInstance().inGame) {
                    BlockGameScreen.getInstance().endGame();
                }
                BlockGameTableScreen.getInstance().removeSeat(removedId);
                BlockGameTableScreen.getInstance().setHostId(hostId);
                BlockGameTableScreen.getInstance().clearAllReady();
                MainController.vibrate();
                break;

            case 16: // '\020'
                int readyId = packet.getInputStream().readInt();
                boolean ready = packet.getInputStream().readBoolean();
                // The local user's own ready echo clears the overlay; another player's toggle
                // vibrates instead.
                if (readyId == GameApp.user.id) {
                    Screen.clearOverlay();
                } else {
                    MainController.vibrate();
                }

                // The seat's ready flag is set for every sender, including the local user.
                BlockGameTableScreen.getInstance().setSeatReady(readyId, ready);
                break;

            case 26: // '\032'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                if (BlockGameScreen.getInstance().tableId == tableId
                    && BlockGameScreen.getInstance().roomId == roomId) {
                    BlockGameScreen.getInstance();
                    BlockGameScreen
                        .showAlert("\u0110\u1ed1i th\u1ee7 kh\u00f4ng \u0111\u1ed3ng \u00fd");
                    BlockGameTableScreen.getInstance();
                    MessageBubble messageBubble = new MessageBubble();
                    messageBubble
                        .setText("\u0110\u1ed1i th\u1ee7 kh\u00f4ng \u0111\u1ed3ng \u00fd");
                }
                break;

            case 23: // '\027'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                playerId = packet.getInputStream().readInt();
                // Packets 23 and 27 share this layout and both go to finishRound.
                TableHandler.finishRound(roomId, tableId,
                    playerId);
                break;

            case 27: // '\033'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                playerId = packet.getInputStream().readInt();
                TableHandler.finishRound(roomId, tableId,
                    playerId);
                break;

            case 19: // '\023'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                bet = packet.getInputStream().readInt();
                MainController.vibrate();
                // The vibration is unconditional; resetReady with the new bet runs only on the
                // matching table.
                if (BlockGameTableScreen.getInstance().roomId == roomId
                    && BlockGameTableScreen.getInstance().tableId == tableId) {
                    BlockGameTableScreen.getInstance().resetReady(bet);
                    break;
                }
                break;

            case 20: // '\024'
                roomId = packet.getInputStream().readByte();
                tableId = packet.getInputStream().readByte();
                // readByte is signed, so a length byte above 127 becomes negative and the array
                // allocation throws, which the outer catch prints.
                int sequenceLength = packet.getInputStream().readByte();
                byte[] sequence = new byte[sequenceLength];
                packet.getInputStream().read(sequence);
                // The piece sequence is stored and the overlay cleared before the table check, so
                // both take effect even when the game does not start.
                BlockGameScreen.getInstance();
                BlockGameScreen.setPieceSequence(sequence);
                MainController.vibrate();
                Screen.clearOverlay();
                // Starting the game copies the block game table's players and room/table into the
                // game screen before startGame.
                if (BlockGameTableScreen.getInstance().tableId == tableId
                    && BlockGameTableScreen.getInstance().roomId == roomId) {
                    Screen.tickables.removeAllElements();
                    // entries becomes the same Vector object as the table screen's players, so
                    // later seat changes on one are seen by the other.
                    BlockGameScreen.getInstance().entries = BlockGameTableScreen.getInstance().players;
                    BlockGameScreen.getInstance().roomId = BlockGameTableScreen.getInstance().roomId;
                    BlockGameScreen.getInstance().tableId = BlockGameTableScreen.getInstance().tableId;
                    BlockGameScreen.getInstance().startGame();
                    // Play is started before transition(1) changes the screen state.
                    BlockGameScreen.getInstance().transition(1);
                }
                break;
            }
        } catch (Exception exception) {
            // Only the stack trace is printed; fields already applied before the failure stay
            // applied.
            exception.printStackTrace();
        }
    }

    /**
     * Only game 8 is claimed by this handler.
     */
    public final boolean accepts(byte gameId) {
        if (8 == gameId) {
            return true;
        }
        return false;
    }

    public final void activate() {
        // Switching to this game sets the table list's game type to 0 and the app's game name, and
        // makes this instance the session handler's fallbackHandler.
        TableListScreen.gameType = 0;
        GameApp.gameName = ChessStrings.titleBlockGame;
        SessionPacketHandler.getInstance().fallbackHandler = this;
    }
}
