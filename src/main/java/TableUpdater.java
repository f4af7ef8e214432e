import java.util.Vector;

public final class TableUpdater {

        /**
         * Creates the table screen lazily on first use, then binds it and refreshes the player
         * state.
         */
        public static void updateTable(final byte roomId, final byte tableNo, final int hostId, final int stake,
                final Vector players) {
                if (GameMidlet2.menuScreen == null) {
                        GameMidlet2.menuScreen = new CardTable();
                }
                GameMidlet2.menuScreen.bindTable(roomId, tableNo, hostId, stake, players);
                GameMidlet2.menuScreen.transition(1);
                ChatMenuPanel.autoCloseEnabled = true;
                ImageUtils.clearCaches();
                for (int i = 0; i < players.size(); ++i) {
                        final Player player;
                        // The host is always shown as ready.
                        if ((player = (Player) players.elementAt(i)).id == hostId) {
                                player.ready = true;
                        }
                        // Copies this client's own money from the table list into the local
                        // player.
                        if (player.id == GameMidlet2.selectedRoom.id) {
                                GameMidlet2.selectedRoom.setMoney(player.getMoney());
                        }
                }
        }

        /**
         * Starts a turn: every player's ready flag is cleared, then the given player gets status
         * 3.
         */
        public static void resetTable(final int playerId, final int hostId) {
                GameMidlet2.menuScreen.resetSeat(playerId);
                GameMidlet2.menuScreen.setHost(hostId);
                final CardTable table = GameMidlet2.menuScreen;
                for (int i = 0; i < table.players.size(); ++i) {
                        final Player player;
                        (player = (Player) table.players.elementAt(i)).ready = false;
                }
                MainController.selectedRoom.ready = false;
                for (int j = 0; j < GameMidlet2.menuScreen.players.size(); ++j) {
                        final Player player;
                        if ((player = (Player) GameMidlet2.menuScreen.players.elementAt(j)).id == playerId) {
                                player.status = 3;
                        }
                }
        }

        public static void refreshTable(final byte tableNo, final byte roomId, final byte timeLimit, final Vector cards, final int activeId, final int selectedId) {
                Screen.clearOverlay();
                // Takes the table number before the room id, the order the callers pass them in.
                if (GameMidlet2.menuScreen.tableNo == tableNo && GameMidlet2.menuScreen.roomId == roomId) {
                        for (int i = 0; i < GameMidlet2.menuScreen.players.size(); ++i) {
                                final Player player;
                                (player = (Player) GameMidlet2.menuScreen.players.elementAt(i)).ready = false;
                        }
                        GameMidlet2.menuScreen.startGame(timeLimit, cards, activeId, selectedId);
                }
        }
}
