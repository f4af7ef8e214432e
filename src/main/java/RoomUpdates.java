import java.util.Vector;

public final class RoomUpdates {
    /**
     * Opens the table and marks the host as ready, because the host never sends its own ready
     * flag.
     */
    public static void applyRoomState(byte slotId, byte roomId, int hostId,
                                      int minBet, Vector players) {
        Screen.clearOverlay();
        TableScreen.getInstance().openTable(slotId, roomId, hostId,
            minBet, players);
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == hostId) {
                player.ready = true;
            }
        }

        ChatMenuPanel.autoCloseEnabled = true;
        TableScreen.getInstance().clearMessages();
    }

    public static void applyBets(byte slotId, byte roomId, int startIndex,
                                 int betAmount, int minReadyCount, int readyCount) {
        // Applies only when slot and room match the open table; otherwise the popup just closes.
        if (TableScreen.getInstance().slotId == slotId
            && TableScreen.getInstance().roomId == roomId) {
            Screen.tickables.removeAllElements();
            WaitingScreen.getInstance().items = TableScreen.getInstance().players;
            WaitingScreen.getInstance().zoneId = TableScreen
                .getInstance().roomId;
            WaitingScreen.getInstance().channel = TableScreen
                .getInstance().slotId;
            for (int i = 0; i < WaitingScreen.getInstance().items.size(); i++) {
                PlayerInfo playerInfo = (PlayerInfo) WaitingScreen.getInstance().items
                    .elementAt(i);
                // The host gets minReadyCount and every other player gets readyCount.
                if (playerInfo.id == TableScreen.getInstance().getHostId()) {
                    playerInfo.index = minReadyCount;
                } else {
                    playerInfo.index = readyCount;
                }
            }

            WaitingScreen.getInstance().start(
                startIndex, betAmount);
            WaitingScreen.getInstance().transition(0);
        } else {
            Screen.clearOverlay();
        }
    }

    public static void applyPlayerList(Vector vector) {
        for (int i = 0; i < vector.size(); i++) {
            BetEntry betEntry = (BetEntry) vector.elementAt(i);
            if (betEntry.value == GameMidlet2.selectedRoom.id) {
                GameMidlet2.selectedRoom.addMoney(betEntry.row);
                // Scores are clamped at zero; money is added unclamped.
                int x = GameMidlet2.selectedRoom.getScore() + betEntry.count;
                if (x < 0) {
                    x = 0;
                }
                GameMidlet2.selectedRoom.setScore(x);
            }

            for (int j = 0; j < TableScreen.getInstance().players.size(); j++) {
                Player player = (Player) TableScreen.getInstance().players
                    .elementAt(j);
                if (betEntry.value == player.id) {
                    betEntry.label = player.name;
                    betEntry.flags = player.rank;
                    // Integer percent of the player's level threshold, for example 50 * 100 / 400
                    // = 12.
                    betEntry.col = betEntry.count * 100 / player.progress.threshold;
                    int num = player.getScore() + betEntry.count;
                    if (num < 0) {
                        num = 0;
                    }
                    player.setScore(num);
                    player.addMoney(betEntry.row);
                }

            }

        }

        // An empty result list shows nothing and simply clears the active popup.
        if (vector.size() > 0) {
            GameMidlet2.lobbyScreen2.results = vector;
            GameMidlet2.lobbyScreen2.show();
        } else {
            Screen.overlay = null;
        }
    }
}
