/*
 * Decodes server packets for the game with id 5 and applies them to the shared CoTuongTableScreen
 * and CoTuongScreen singletons. handle switches on the packet type and reads each payload field by
 * field from the packet's stream, so the read order must match the layout the server writes. Many
 * cases compare the packet's room and table ids with those held by a screen and skip the change
 * when they differ. Types 27 and 37 leave the switch with break and continue into a shared loop
 * that reads per-player results and hands them to CoTuongActions.applyResults. activate makes this
 * handler the session's fallback handler.
 */
import java.util.Vector;

public final class CoTuongPacketHandler implements GamePacketListener {

        /**
         * Handed to the commands of the dialogs raised in cases 11 and 24.
         */
        private CoTuongActions coTuongActions = new CoTuongActions();
        /**
         * Shared instance, created when the class is loaded.
         */
        public static CoTuongPacketHandler instance = new CoTuongPacketHandler();

        /**
         * The stream is read sequentially, so each case must consume its fields in exactly the
         * server's order; one misread field shifts every field after it.
         */
        public final void handle(final Packet packet) {
                try {
                        switch (packet.type) {
                                case 8: {
                                        // Full table state: room, table, host id and required
                                        // money, followed by player records.
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        final int hostId = packet.getInputStream().readInt();
                                        final int requiredMoney = packet.getInputStream().readInt();
                                        final Vector players = new Vector();
                                        // Records are read until no bytes remain, so the number of
                                        // players comes from the packet length, not from a count
                                        // field.
                                        while (packet.getInputStream().available() > 0) {
                                                final PlayerInfo info;
                                                (info = new PlayerInfo()).id = packet.getInputStream().readInt();
                                                // An id of -1 marks an empty seat; it carries no
                                                // further fields, so only the name is set, to an
                                                // empty string, and the next int read starts the
                                                // next record.
                                                if (info.id == -1) {
                                                        info.name = "";
                                                } else {
                                                        info.name = packet.getInputStream().readUTF();
                                                        info.setMoney(packet.getInputStream().readLong());
                                                        info.avatarId = packet.getInputStream().readShort();
                                                        info.setScore(packet.getInputStream().readInt());
                                                        info.ready = packet.getInputStream().readBoolean();
                                                        // The local user's own record also refreshes
                                                        // GameApp.user's score and money from the server's
                                                        // values.
                                                        if (info.id == GameApp.user.id) {
                                                                GameApp.user.setScore(info.getScore());
                                                                GameApp.user.setMoney(info.getMoney());
                                                        }
                                                }
                                                // Empty-seat entries are added too, so the list
                                                // holds one entry per record read.
                                                players.addElement(info);
                                        }
                                        CoTuongActions.applyRoomState(roomId, tableId, hostId, requiredMoney, players);
                                        return;
                                }

                                case 9: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        final int playerId = packet.getInputStream().readInt();
                                        final String message = packet.getInputStream().readUTF();
                                        // The notice is shown only when the table screen is on the
                                        // same room and table as the packet.
                                        if (CoTuongTableScreen.getInstance().roomId == roomId && CoTuongTableScreen.getInstance().tableId == tableId) {
                                                CoTuongTableScreen.getInstance();
                                                CoTuongTableScreen.showPlayerNotice(playerId, message);
                                        }
                                        return;
                                }

                                case 11: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        final int playerId = packet.getInputStream().readInt();
                                        // Kick: the player is removed only on the matching table,
                                        // and when the removed id is the local user a dialog with
                                        // a single OK command is shown.
                                        if (CoTuongTableScreen.getInstance().roomId == roomId && CoTuongTableScreen.getInstance().tableId == tableId) {
                                                CoTuongTableScreen.getInstance().removePlayer(playerId);
                                                if (playerId == GameApp.user.id) {
                                                        MainController.showDialog("Bạn bị kick bởi chủ bàn", null, new CoTuongTableListCommand(this.coTuongActions, "OK"), null);
                                                        return;
                                                }
                                        }
                                        return;
                                }

                                case 12: {
                                        final PlayerInfo info = new PlayerInfo();
                                        // Player joining: the seat byte comes first, then a record
                                        // laid out as in case 8 but without the ready flag.
                                        final byte seat = packet.getInputStream().readByte();
                                        info.id = packet.getInputStream().readInt();
                                        info.name = packet.getInputStream().readUTF();
                                        info.setMoney(packet.getInputStream().readLong());
                                        info.avatarId = packet.getInputStream().readShort();
                                        info.setScore(packet.getInputStream().readInt());
                                        // A newcomer starts not ready.
                                        info.ready = false;
                                        MainController.vibrate();
                                        CoTuongTableScreen.getInstance().setPlayer(seat, info);
                                        return;
                                }

                                case 14: {
                                        final int playerId = packet.getInputStream().readInt();
                                        final int hostId = packet.getInputStream().readInt();
                                        MainController.vibrate();
                                        // Player leaving with a new host id: a running game screen
                                        // is reset first, then the seat is cleared, the host
                                        // replaced and every ready flag cleared.
                                        if (CoTuongScreen.getInstance().active) {
                                                CoTuongScreen.getInstance().reset();
                                        }
                                        CoTuongTableScreen.getInstance().removePlayer(playerId);
                                        CoTuongTableScreen.getInstance().setHostId(hostId);
                                        CoTuongTableScreen.getInstance().clearReady();
                                        return;
                                }

                                case 16: {
                                        final int playerId = packet.getInputStream().readInt();
                                        final boolean ready = packet.getInputStream().readBoolean();
                                        MainController.vibrate();
                                        // When the ready change is the local user's own, any open
                                        // overlay is closed as well.
                                        if (playerId == GameApp.user.id) {
                                                Screen.clearOverlay();
                                        }
                                        CoTuongTableScreen.getInstance().setReady(playerId, ready);
                                        return;
                                }

                                case 19: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        final int fee = packet.getInputStream().readInt();
                                        MainController.vibrate();
                                        // The new entry fee is applied only on the matching table.
                                        if (CoTuongTableScreen.getInstance().roomId == roomId && CoTuongTableScreen.getInstance().tableId == tableId) {
                                                CoTuongTableScreen.getInstance().setEntryFee(fee);
                                        }
                                        return;
                                }

                                case 20: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        // turnTime is read before the call; Java evaluates
                                        // arguments left to right, so the three inner readInt
                                        // calls still follow stream order as the third, fifth and
                                        // sixth arguments. startGame takes the table id before the
                                        // room id, the reverse of the wire order.
                                        final int turnTime = packet.getInputStream().readInt();
                                        CoTuongActions.startGame(tableId, roomId, packet.getInputStream().readInt(), turnTime, packet.getInputStream().readInt(),
                                                packet.getInputStream().readInt());
                                        return;
                                }

                                case 21: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        final int playerId = packet.getInputStream().readInt();
                                        final byte fromPos = packet.getInputStream().readByte();
                                        final byte toPos = packet.getInputStream().readByte();
                                        final int nextPlayerId = packet.getInputStream().readInt();
                                        final int remainingTime = packet.getInputStream().readInt();
                                        MainController.vibrate();
                                        // This check uses the game screen's room and table, not
                                        // the table screen's.
                                        if (CoTuongScreen.getInstance().tableId == tableId && CoTuongScreen.getInstance().roomId == roomId) {
                                                final PlayerInfo info;
                                                // The mover's clock is set from remainingTime only
                                                // when findPlayer finds them; the move itself is
                                                // applied either way.
                                                if ((info = CoTuongTableScreen.getInstance().findPlayer(playerId)) != null) {
                                                        info.timeLeft = remainingTime;
                                                }
                                                CoTuongScreen.getInstance().onMove(playerId, fromPos, toPos, nextPlayerId);
                                        }
                                        return;
                                }

                                case 22: {
                                        // The room and table bytes are read only to advance the
                                        // stream; this case does not compare them with any screen.
                                        packet.getInputStream().readByte();
                                        packet.getInputStream().readByte();
                                        final int winnerId = packet.getInputStream().readInt();
                                        final byte fromPos = packet.getInputStream().readByte();
                                        final byte toPos = packet.getInputStream().readByte();
                                        // The winning move is applied with -1 in place of a next
                                        // player, then the game is reset and every ready flag
                                        // cleared.
                                        CoTuongScreen.getInstance().onMove(winnerId, fromPos, toPos, -1);
                                        final String winnerName = CoTuongScreen.getInstance().getPlayerName(winnerId);
                                        final CoTuongScreen game = CoTuongScreen.getInstance();
                                        new StringBuffer().append(winnerName).append(" đã chiến thắng").toString();
                                        game.reset();
                                        CoTuongTableScreen.getInstance().clearReady();
                                        return;
                                }

                                case 23: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        // The int after the header is read and discarded.
                                        packet.getInputStream().readInt();
                                        if (CoTuongScreen.getInstance().tableId == tableId && CoTuongScreen.getInstance().roomId == roomId) {
                                                CoTuongScreen.getInstance().reset();
                                                CoTuongTableScreen.getInstance().clearReady();
                                        }
                                        return;
                                }

                                case 24: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        if (CoTuongScreen.getInstance().tableId == tableId && CoTuongScreen.getInstance().roomId == roomId) {
                                                // Draw offer: a dialog whose first command accepts
                                                // and whose last declines, with the middle slot
                                                // empty.
                                                MainController.showDialog(ChessStrings.msgDrawOffer, new CoTuongAcceptDrawCommand(this.coTuongActions, "OK"), null, new CoTuongDeclineDrawCommand(this.coTuongActions, "Không"));
                                        }
                                        return;
                                }

                                case 25: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        // Same reset as type 23, but with no trailing int to skip.
                                        if (CoTuongScreen.getInstance().tableId == tableId && CoTuongScreen.getInstance().roomId == roomId) {
                                                CoTuongScreen.getInstance().reset();
                                                CoTuongTableScreen.getInstance().clearReady();
                                        }
                                        return;
                                }

                                case 26: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        // A refusal is reported on the matching game with a fixed
                                        // notice text.
                                        if (CoTuongScreen.getInstance().tableId == tableId && CoTuongScreen.getInstance().roomId == roomId) {
                                                CoTuongTableScreen.getInstance();
                                                CoTuongTableScreen.showNotice("Đối thủ không đồng ý");
                                        }
                                        return;
                                }

                                case 27: {
                                        final byte roomId = packet.getInputStream().readByte();
                                        final byte tableId = packet.getInputStream().readByte();
                                        // The int after the header is skipped; break instead of
                                        // return sends this case on to the results loop.
                                        packet.getInputStream().readInt();
                                        if (CoTuongScreen.getInstance().tableId == tableId && CoTuongScreen.getInstance().roomId == roomId) {
                                                CoTuongScreen.getInstance().reset();
                                                CoTuongTableScreen.getInstance().clearReady();
                                        }
                                        break;
                                }

                                case 37:
                                        // Type 37 reads no header, so the results loop starts at
                                        // the first byte of the body.
                                        break;

                                default:
                                        // Unknown types return without reading the stream.
                                        return;
                        }
                        // Cases 27 and 37 carry the round results after their header
                        final Vector results = new Vector();
                        // Each entry is 13 bytes, a one-byte outcome then three ints, so a 26-byte
                        // body yields two entries. A trailing partial entry makes a read throw,
                        // and the catch below then drops the whole list.
                        while (packet.getInputStream().available() > 0) {
                                final PlayerResult entry;
                                (entry = new PlayerResult()).outcome = packet.getInputStream().readByte();
                                entry.playerId = packet.getInputStream().readInt();
                                entry.scoreChange = packet.getInputStream().readInt();
                                entry.moneyChange = packet.getInputStream().readInt();
                                results.addElement(entry);
                        }
                        // All entries of the round are applied in one call.
                        CoTuongActions.applyResults(results);
                } catch (Exception ex) {
                        // A malformed packet is logged and dropped; changes made before the
                        // failing read stay in place.
                        ex.printStackTrace();
                }
        }

        /**
         * Claims only game id 5.
         */
        public final boolean accepts(final byte gameId) {
                if (5 == gameId) {
                        return true;
                }
                return false;
        }

        /**
         * Installs this handler as the fallback and sets the title and TableListScreen.gameType.
         */
        public final void activate() {
                GameApp.gameName = ChessStrings.titleCoTuong;
                SessionPacketHandler.getInstance().fallbackHandler = this;
                TableListScreen.gameType = 0;
        }
}
