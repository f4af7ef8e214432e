/*
 * Static steps that apply server table events to the CoTuong screens. applyRoomState closes the
 * overlay, opens the table on CoTuongTableScreen, marks the host ready and shows the table.
 * startGame copies the table's players and ids into CoTuongScreen, sets each player's clock,
 * starts play and switches screens. applyResults adds score and money changes to the local user
 * and to matching table players, then shows the results panel or clears the overlay.
 */
import java.util.Vector;

public final class CoTuongActions {
    public static void applyRoomState(byte roomId, byte tableId, int hostId,
                                      int entryFee, Vector players) {
        Screen.clearOverlay();
        CoTuongTableScreen.getInstance().openTable(roomId, tableId, hostId,
            entryFee, players);
        // The host is marked ready in the same player objects handed to openTable; other players
        // keep the ready flag they arrived with.
        for (int i = 0; i < players.size(); i++) {
            Player player = (Player) players.elementAt(i);
            if (player.id == hostId) {
                player.ready = true;
            }
        }

        ChatInputField.autoCloseEnabled = true;
        CoTuongTableScreen.getInstance().showTable();
    }

    public static void startGame(byte tableId, byte roomId, int firstPlayerId,
                                 int turnTime, int hostTimeLeft, int guestTimeLeft) {
        // Applies only when table and room match the open table; otherwise the popup just closes.
        if (CoTuongTableScreen.getInstance().tableId == tableId
            && CoTuongTableScreen.getInstance().roomId == roomId) {
            // Pending tickables are dropped before the game screen takes over.
            Screen.tickables.removeAllElements();
            // players is assigned by reference, so both screens share one Vector.
            CoTuongScreen.getInstance().players = CoTuongTableScreen.getInstance().players;
            CoTuongScreen.getInstance().roomId = CoTuongTableScreen
                .getInstance().roomId;
            CoTuongScreen.getInstance().tableId = CoTuongTableScreen
                .getInstance().tableId;
            for (int i = 0; i < CoTuongScreen.getInstance().players.size(); i++) {
                PlayerInfo playerInfo = (PlayerInfo) CoTuongScreen.getInstance().players
                    .elementAt(i);
                // The host gets hostTimeLeft and every other player gets guestTimeLeft.
                if (playerInfo.id == CoTuongTableScreen.getInstance().getHostId()) {
                    playerInfo.timeLeft = hostTimeLeft;
                } else {
                    playerInfo.timeLeft = guestTimeLeft;
                }
            }

            CoTuongScreen.getInstance().start(
                firstPlayerId, turnTime);
            CoTuongScreen.getInstance().transition(0);
        } else {
            Screen.clearOverlay();
        }
    }

    public static void applyResults(Vector results) {
        for (int i = 0; i < results.size(); i++) {
            PlayerResult betEntry = (PlayerResult) results.elementAt(i);
            // Only the local user's own entry changes GameApp.user.
            if (betEntry.playerId == GameApp.user.id) {
                GameApp.user.addMoney(betEntry.moneyChange);
                // The score is clamped at zero: 30 with a change of -50 gives 0.
                int score = GameApp.user.getScore() + betEntry.scoreChange;
                if (score < 0) {
                    score = 0;
                }
                GameApp.user.setScore(score);
            }

            for (int j = 0; j < CoTuongTableScreen.getInstance().players.size(); j++) {
                Player player = (Player) CoTuongTableScreen.getInstance().players
                    .elementAt(j);
                // A matching seat gets the result's display label and avatar, and its score and
                // money updated with the same zero clamp; player.progress.threshold must be
                // nonzero, or the level percent throws ArithmeticException.
                if (betEntry.playerId == player.id) {
                    betEntry.label = player.name;
                    betEntry.avatarId = player.avatarId;
                    // Integer percent of the player's level threshold, for example 50 * 100 / 400
                    // = 12.
                    betEntry.levelChange = betEntry.scoreChange * 100 / player.progress.threshold;
                    int score = player.getScore() + betEntry.scoreChange;
                    if (score < 0) {
                        score = 0;
                    }
                    player.setScore(score);
                    player.addMoney(betEntry.moneyChange);
                }

            }

        }

        // With no results the panel is skipped and the overlay is removed.
        if (results.size() > 0) {
            GameApp.resultsPanel.results = results;
            GameApp.resultsPanel.show();
        } else {
            Screen.overlay = null;
        }
    }
}
