import java.util.Vector;

public final class TableUpdater {

        /**
         * Creates the table screen lazily on first use, then binds it and refreshes the player
         * state.
         */
        public static void updateTable(final byte roomId, final byte tableNo, final int hostId, final int timeLimit,
                final Vector players) {
                if (GameMidlet2.menuScreen == null) {
                        GameMidlet2.menuScreen = new CardTable();
                }
                GameMidlet2.menuScreen.bindTable(roomId, tableNo, hostId, timeLimit, players);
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
        public static void resetTable(final int playerId, final int turnTime) {
                GameMidlet2.menuScreen.resetSeat(playerId);
                GameMidlet2.menuScreen.setHost(turnTime);
                final CardTable menuScreen = GameMidlet2.menuScreen;
                for (int i = 0; i < menuScreen.players.size(); ++i) {
                        final Player player;
                        (player = (Player) menuScreen.players.elementAt(i)).ready = false;
                }
                MainController.selectedRoom.ready = false;
                for (int j = 0; j < GameMidlet2.menuScreen.players.size(); ++j) {
                        final Player player2;
                        if ((player2 = (Player) GameMidlet2.menuScreen.players.elementAt(j)).id == playerId) {
                                player2.status = 3;
                        }
                }
        }

        public static void refreshTable(final byte roomId, final byte tableNo, final byte gameType, final Vector players, final int firstPlayerId, final int turnTime) {
                Screen.clearOverlay();
                // roomId is compared with tableNo and tableNo with roomId; the argument order of
                // callers must match this crossed check.
                if (GameMidlet2.menuScreen.tableNo == roomId && GameMidlet2.menuScreen.roomId == tableNo) {
                        for (int i = 0; i < GameMidlet2.menuScreen.players.size(); ++i) {
                                final Player player;
                                (player = (Player) GameMidlet2.menuScreen.players.elementAt(i)).ready = false;
                        }
                        GameMidlet2.menuScreen.startGame(gameType, players, firstPlayerId, turnTime);
                }
        }
}
