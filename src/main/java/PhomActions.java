/*
 * Static helpers that apply server table updates to the shared card table held in
 * GameApp.phomScreen. updateTable creates that table on first use, so it must run before
 * playerLeft or startGame, which use it without a null check.
 */
import java.util.Vector;

public final class PhomActions {

        public static void updateTable(final byte roomId, final byte tableNo, final int hostId, final int stake,
                final Vector players) {
                if (GameApp.phomScreen == null) {
                        GameApp.phomScreen = new CardTable();
                }
                // The table is bound to the new room, table, host and players before transition(1)
                // switches to it.
                GameApp.phomScreen.bindTable(roomId, tableNo, hostId, stake, players);
                GameApp.phomScreen.transition(1);
                ChatInputField.autoCloseEnabled = true;
                ImageUtils.clearCaches();
                for (int i = 0; i < players.size(); ++i) {
                        final Player player;
                        // The host starts ready, and the local user's money is synced from their
                        // own entry.
                        if ((player = (Player) players.elementAt(i)).id == hostId) {
                                player.ready = true;
                        }
                        if (player.id == GameApp.user.id) {
                                GameApp.user.setMoney(player.getMoney());
                        }
                }
        }

        /**
         * A player left and the host is set anew: every player's ready flag is cleared, then the
         * given player gets status 3.
         */
        public static void playerLeft(final int playerId, final int hostId) {
                GameApp.phomScreen.resetSeat(playerId);
                GameApp.phomScreen.setHost(hostId);
                final CardTable table = GameApp.phomScreen;
                for (int i = 0; i < table.players.size(); ++i) {
                        final Player player;
                        (player = (Player) table.players.elementAt(i)).ready = false;
                }
                // MainController.user is cleared as well as the entries in the table's player
                // list.
                MainController.user.ready = false;
                // This pass runs after every ready flag is cleared, so the leaver ends not ready
                // with status 3.
                for (int j = 0; j < GameApp.phomScreen.players.size(); ++j) {
                        final Player player;
                        if ((player = (Player) GameApp.phomScreen.players.elementAt(j)).id == playerId) {
                                player.status = 3;
                        }
                }
        }

        public static void startGame(final byte tableNo, final byte roomId, final byte timeLimit, final Vector cards, final int activeId, final int selectedId) {
                // The overlay is closed even when the packet's table does not match.
                Screen.clearOverlay();
                // Takes the table number before the room id, the order the callers pass them in.
                if (GameApp.phomScreen.tableNo == tableNo && GameApp.phomScreen.roomId == roomId) {
                        // Ready flags are cleared before the round starts on the matching table.
                        for (int i = 0; i < GameApp.phomScreen.players.size(); ++i) {
                                final Player player;
                                (player = (Player) GameApp.phomScreen.players.elementAt(i)).ready = false;
                        }
                        GameApp.phomScreen.startGame(timeLimit, cards, activeId, selectedId);
                }
        }
}
