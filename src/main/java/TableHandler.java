/*
 * Static handlers that copy server table data into the BlockGameTableScreen and BlockGameScreen
 * singletons. openTable fills the table screen and switches to it, finishRound ends a running game
 * when the room and table match, and applyScores applies per-player results to the local user and
 * to the seated players before showing the results panel.
 */
import java.util.Vector;

public final class TableHandler {

        /**
         * Fills the block game table with table data, finds the local player's seat and marks the
         * host ready.
         */
        public static void openTable(final byte roomId, final byte tableId, final int hostId, final int requiredMoney, final Vector players) {
                Screen.clearOverlay();
                final BlockGameTableScreen instance = BlockGameTableScreen.getInstance();
                instance.roomId = roomId;
                instance.tableId = tableId;
                instance.requiredMoney = requiredMoney;
                instance.players = players;
                // The host id is set after the player list is in place.
                instance.setHostId(hostId);
                // myIndex keeps its old value if the local player is not in the list.
                for (int i = 0; i < players.size(); ++i) {
                        if (((Player) players.elementAt(i)).id == GameApp.user.id) {
                                instance.myIndex = i;
                                break;
                        }
                }
                // A new Menu command is installed each time a table opens.
                instance.middleCommand = new BlockGameTableMenuCommand(instance, "Menu");
                for (int j = 0; j < players.size(); ++j) {
                        final Player player;
                        // Only the host is forced ready here; other players keep the ready flag
                        // they arrived with.
                        if ((player = (Player) players.elementAt(j)).id == hostId) {
                                player.ready = true;
                        }
                }
                ChatInputField.autoCloseEnabled = true;
                // Switching happens last, once every table field is filled.
                BlockGameTableScreen.getInstance().transition(1);
        }

        /**
         * Ends the game on the matching room and table; the opponent bar is filled only when
         * someone else finished.
         */
        public static void finishRound(final byte roomId, final byte tableId, final int id) {
                if (BlockGameScreen.getInstance().tableId == tableId && BlockGameScreen.getInstance().roomId == roomId) {
                        if (id != GameApp.user.id) {
                                BlockGameScreen.getInstance().fillOpponentBar();
                        }
                        BlockGameScreen.getInstance().endGame();
                        BlockGameTableScreen.getInstance().clearAllReady();
                }
        }

        /**
         * For each result the local user's money and score are adjusted, then the matching seated
         * player's name, avatar and a level change are copied into the entry and their totals
         * updated; an entry matching no seat keeps its label unset. The level change truncates
         * toward zero, so -25 points on 200 gives -12.
         */
        public static void applyScores(final Vector vector) {
                for (int i = 0; i < vector.size(); ++i) {
                        final PlayerResult e;
                        if ((e = (PlayerResult) vector.elementAt(i)).playerId == GameApp.user.id) {
                                GameApp.user.setMoney(GameApp.user.getMoney() + e.moneyChange);
                                int score;
                                // Score is clamped at zero, so 10 with a change of -25 gives 0;
                                // money is not clamped.
                                if ((score = GameApp.user.getScore() + e.scoreChange) < 0) {
                                        score = 0;
                                }
                                GameApp.user.setScore(score);
                        }
                        for (int j = 0; j < BlockGameTableScreen.getInstance().players.size(); ++j) {
                                final Player player;
                                if (e.playerId == (player = (Player) BlockGameTableScreen.getInstance().players.elementAt(j)).id) {
                                        e.label = player.name;
                                        e.avatarId = player.avatarId;
                                        // Points as a percent of the player's level threshold,
                                        // truncated; for example 30 points on 200 gives 15.
                                        e.levelChange = e.scoreChange * 100 / player.progress.threshold;
                                        int newScore;
                                        if ((newScore = player.getScore() + e.scoreChange) < 0) {
                                                newScore = 0;
                                        }
                                        player.setScore(newScore);
                                        player.setMoney(player.getMoney() + e.moneyChange);
                                }
                        }
                }
                // With no entries the overlay is cleared instead of showing the results panel.
                if (vector.size() > 0) {
                        GameApp.resultsPanel.results = vector;
                        GameApp.resultsPanel.show();
                } else {
                        Screen.overlay = null;
                }
        }
}
