import java.util.Vector;

/**
 * Decodes server packets by type; each case reads its fields in wire order, so reordering reads
 * corrupts every later field.
 */
public final class ServerMessageHandler implements InputListener {

        private RoomUpdates tableManager = new RoomUpdates();
        public static ServerMessageHandler instance = new ServerMessageHandler();

        /**
         * Any read or handling error is printed and the packet is dropped.
         */
        public final void handle(final Packet packet) {
                try {
                        switch (packet.type) {
                                case 8: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        final int hostId = packet.stream().readInt();
                                        final int requiredMoney = packet.stream().readInt();
                                        final Vector players = new Vector();
                                        // Seat entries fill the rest of the packet; an id of -1 is
                                        // an empty seat with no further fields.
                                        while (packet.stream().available() > 0) {
                                                final PlayerInfo info;
                                                (info = new PlayerInfo()).id = packet.stream().readInt();
                                                if (info.id == -1) {
                                                        info.name = "";
                                                } else {
                                                        info.name = packet.stream().readUTF();
                                                        info.setMoney(packet.stream().readLong());
                                                        info.rank = packet.stream().readShort();
                                                        info.setScore(packet.stream().readInt());
                                                        info.ready = packet.stream().readBoolean();
                                                        // Keeps the local player's score and money in step
                                                        // with the server list.
                                                        if (info.id == GameMidlet2.player.id) {
                                                                GameMidlet2.player.setScore(info.getScore());
                                                                GameMidlet2.player.setMoney(info.getMoney());
                                                        }
                                                }
                                                players.addElement(info);
                                        }
                                        RoomUpdates.openTable(roomId, tableId, hostId, requiredMoney, players);
                                        return;
                                }

                                case 9: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        final int playerId = packet.stream().readInt();
                                        final String message = packet.stream().readUTF();
                                        // Only acts when the packet targets the table currently
                                        // shown.
                                        if (TableScreen.getInstance().tableNo == roomId && TableScreen.getInstance().slotId == tableId) {
                                                TableScreen.getInstance();
                                                TableScreen.showPlayerNotice(playerId, message);
                                        }
                                        return;
                                }

                                case 11: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        final int playerId = packet.stream().readInt();
                                        if (TableScreen.getInstance().tableNo == roomId && TableScreen.getInstance().slotId == tableId) {
                                                TableScreen.getInstance().removePlayer(playerId);
                                                // Being removed from the table shows a notice whose
                                                // OK reloads the table list.
                                                if (playerId == GameMidlet2.player.id) {
                                                        Screen.showDialog("Bạn bị kick bởi chủ bàn", null, new LoadTableListCommand(this.tableManager, "OK"), null);
                                                        return;
                                                }
                                        }
                                        return;
                                }

                                case 12: {
                                        final PlayerInfo info = new PlayerInfo();
                                        final byte seat = packet.stream().readByte();
                                        info.id = packet.stream().readInt();
                                        info.name = packet.stream().readUTF();
                                        info.setMoney(packet.stream().readLong());
                                        info.rank = packet.stream().readShort();
                                        info.setScore(packet.stream().readInt());
                                        // A player who just joined always starts not ready.
                                        info.ready = false;
                                        Screen.vibrate2();
                                        TableScreen.getInstance().setPlayer(seat, info);
                                        return;
                                }

                                // A player left: any running game is reset, the host is replaced
                                // and every ready flag cleared.
                                case 14: {
                                        final int playerId = packet.stream().readInt();
                                        final int hostId = packet.stream().readInt();
                                        Screen.vibrate2();
                                        if (ChessGame.getInstance().active) {
                                                ChessGame.getInstance().reset();
                                        }
                                        TableScreen.getInstance().removePlayer(playerId);
                                        TableScreen.getInstance().setHostId(hostId);
                                        TableScreen.getInstance().clearReady();
                                        return;
                                }

                                case 16: {
                                        final int playerId = packet.stream().readInt();
                                        final boolean ready = packet.stream().readBoolean();
                                        Screen.vibrate2();
                                        // This client's own ready reply closes its pending dialog.
                                        if (playerId == GameMidlet2.player.id) {
                                                ScreenManager.closeDialog();
                                        }
                                        TableScreen.getInstance().setReady(playerId, ready);
                                        return;
                                }

                                case 19: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        final int fee = packet.stream().readInt();
                                        Screen.vibrate2();
                                        if (TableScreen.getInstance().tableNo == roomId && TableScreen.getInstance().slotId == tableId) {
                                                TableScreen.getInstance().setEntryFee(fee);
                                        }
                                        return;
                                }

                                case 20: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        final int playerId = packet.stream().readInt();
                                        // Java evaluates arguments left to right, so the three
                                        // trailing ints are read in the order they appear here.
                                        RoomUpdates.applyMove(tableId, roomId, packet.stream().readInt(), playerId, packet.stream().readInt(),
                                                packet.stream().readInt());
                                        return;
                                }

                                case 21: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        final int playerId = packet.stream().readInt();
                                        final byte fromPos = packet.stream().readByte();
                                        final byte toPos = packet.stream().readByte();
                                        final int moveInfo = packet.stream().readInt();
                                        final int remainingTime = packet.stream().readInt();
                                        Screen.vibrate2();
                                        // Moves for another table are read fully but ignored,
                                        // keeping the stream aligned.
                                        if (ChessGame.getInstance().channel == tableId && ChessGame.getInstance().zoneId == roomId) {
                                                final PlayerInfo info;
                                                // The remaining time is stored only if the mover is
                                                // still listed at the table.
                                                if ((info = TableScreen.getInstance().findPlayer(playerId)) != null) {
                                                        info.remainingTime = remainingTime;
                                                }
                                                ChessGame.getInstance().onMove(playerId, fromPos, toPos, moveInfo);
                                        }
                                        return;
                                }

                                case 22: {
                                        // Room and table bytes are read only to skip them.
                                        packet.stream().readByte();
                                        packet.stream().readByte();
                                        final int winnerId = packet.stream().readInt();
                                        final byte fromPos = packet.stream().readByte();
                                        final byte toPos = packet.stream().readByte();
                                        ChessGame.getInstance().onMove(winnerId, fromPos, toPos, -1);
                                        final String winnerName = ChessGame.getInstance().getItemName(winnerId);
                                        final ChessGame game = ChessGame.getInstance();
                                        // This result string is built but never shown.
                                        new StringBuffer().append(winnerName).append(" đã chiến thắng").toString();
                                        game.reset();
                                        TableScreen.getInstance().clearReady();
                                        return;
                                }

                                case 23: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        // The int is read only to skip it.
                                        packet.stream().readInt();
                                        if (ChessGame.getInstance().channel == tableId && ChessGame.getInstance().zoneId == roomId) {
                                                ChessGame.getInstance().reset();
                                                TableScreen.getInstance().clearReady();
                                        }
                                        return;
                                }

                                case 24: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        if (ChessGame.getInstance().channel == tableId && ChessGame.getInstance().zoneId == roomId) {
                                                // A draw offer asks for confirmation; both answers
                                                // go through the table manager.
                                                Screen.showDialog(ChessStrings.msgDrawOffer, new ConfirmTableCommand(this.tableManager, "OK"), null, new CancelTableCommand(this.tableManager, "Không"));
                                        }
                                        return;
                                }

                                case 25: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        if (ChessGame.getInstance().channel == tableId && ChessGame.getInstance().zoneId == roomId) {
                                                ChessGame.getInstance().reset();
                                                TableScreen.getInstance().clearReady();
                                        }
                                        return;
                                }

                                case 26: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        if (ChessGame.getInstance().channel == tableId && ChessGame.getInstance().zoneId == roomId) {
                                                TableScreen.getInstance();
                                                TableScreen.showMessage("Đối thủ không đồng ý");
                                        }
                                        return;
                                }

                                case 27: {
                                        final byte roomId = packet.stream().readByte();
                                        final byte tableId = packet.stream().readByte();
                                        // The int is skipped before the results list that follows
                                        // in the packet.
                                        packet.stream().readInt();
                                        if (ChessGame.getInstance().channel == tableId && ChessGame.getInstance().zoneId == roomId) {
                                                ChessGame.getInstance().reset();
                                                TableScreen.getInstance().clearReady();
                                        }
                                        // Breaks out rather than returning so the result entries
                                        // below are parsed.
                                        break;
                                }

                                case 37:
                                        break;

                                // Unknown types return before the result parsing below.
                                default:
                                        return;
                        }
                        // Cases 27 and 37 carry the round results after their header
                        final Vector results = new Vector();
                        // Each result entry is one byte and three ints, repeated to the end of the
                        // packet.
                        while (packet.stream().available() > 0) {
                                final BetEntry entry;
                                (entry = new BetEntry()).type = packet.stream().readByte();
                                entry.playerId = packet.stream().readInt();
                                entry.points = packet.stream().readInt();
                                entry.money = packet.stream().readInt();
                                results.addElement(entry);
                        }
                        RoomUpdates.applyPlayerList(results);
                } catch (Exception ex) {
                        ex.printStackTrace();
                }
        }

        /**
         * Claims only packets of group 5.
         */
        public final boolean accepts(final byte b) {
                if (5 == b) {
                        return true;
                }
                return false;
        }

        /**
         * Installs this handler as the fallback and resets the counter.
         */
        public final void run() {
                GameMidlet2.title = ChessStrings.titleSurrender;
                PacketHandler2.getInstance().fallbackHandler = this;
                GameCounter.count = 0;
        }
}
