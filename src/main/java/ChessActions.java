import java.util.Vector;

/**
 * Handlers for room and table events.
 */
public final class ChessActions {

    // Sets up the chess table screen for a table
    public static void setupTable(byte roomId, byte tableId, int hostId, int bet, Vector players) {
        // Close the dialog
        Screen.clearOverlay();
        // Store the table info
        final ChessTableScreen roomScreen = ChessTableScreen.getInstance();
        // Replaces the table identity and bet, so the room filters in resetReadyStates and
        // kickPlayer compare against these values from here on.
        roomScreen.roomId = roomId;
        // Room and table together identify the table, and every event filter below needs both to
        // match.
        roomScreen.tableId = tableId;
        roomScreen.bet = bet;
        // The screen keeps this Vector itself, not a copy, so later changes to either list are seen
        // by both.
        roomScreen.slots = players;

        // Selects the slot before the own-index search, which reads the players list rather than
        // the selection.
        roomScreen.setHostId(hostId);

        // Find my own slot
        for (int i = 0; i < players.size(); ++i) {
            // If the local player is not in the list, myIndex keeps whatever value it held
            // before.
            if (((Player) players.elementAt(i)).id == GameApp.user.id) {
                // Stops at the first match, so only the first entry for the local id counts.
                roomScreen.myIndex = i;
                break;
            }
        }
        // Create the menu
        roomScreen.middleCommand = new ChessTableMenuCommand(roomScreen, "Menu");

        // Mark the players of the given host id as ready
        for (int i = 0; i < players.size(); ++i) {
            final Player player = (Player) players.elementAt(i);
            // Compares player ids against hostId, so the ready flag goes to the player whose id
            // equals the host id.
            if (player.id == hostId) {
                // Only the host is marked. Other players keep the ready flags the list arrived
                // with.
                player.ready = true;
            }
        }

        // Set before show so the chat panel closes itself once the chess table screen is
        // visible.
        ChatInputField.autoCloseEnabled = true;
        // Everything above is stored before the screen is shown, so its first frame sees the new
        // table.
        ChessTableScreen.getInstance().transition(1);
    }

    // A player's ready state changed
    public static void setPlayerReady(int playerId, boolean ready) {

        // Vibrate only when another player changes state
        if (playerId == GameApp.user.id) {
            // The local player's own change only dismisses the pending dialog, with no vibration.
            Screen.clearOverlay();
        } else {
            MainController.vibrate();
        }

        final ChessTableScreen screen = ChessTableScreen.getInstance();

        for (int i = 0; i < screen.slots.size(); ++i) {
            final Player p = (Player) screen.slots.elementAt(i);
            // Scans the whole list without breaking, so every entry with a matching id is updated.
            if (p.id == playerId) {
                p.ready = ready;
                // A notice is posted only when a player becomes ready, never when readiness is
                // withdrawn.
                if (p.ready) {
                    screen.onSlotMessage(playerId, new StringBuffer().append(p.name).append(" \u0111\u00e3 s\u1eb5n s\u00e0ng.").toString());
                }
            }
        }
    }

    // Resets every player's ready flag, only for the current room.
    public static void resetReadyStates(byte roomId, byte tableId, int bet) {
        // Vibrates even when the event belongs to another room and nothing is reset.
        MainController.vibrate();

        // Events for another room or table are ignored, leaving bet and ready flags
        // unchanged.
        if (ChessTableScreen.getInstance().roomId == roomId && ChessTableScreen.getInstance().tableId == tableId) {
            // The new bet is stored before the flags are cleared, and both happen only when room
            // and table match.
            ChessTableScreen.getInstance().bet = bet;
            final ChessTableScreen screen = ChessTableScreen.getInstance();
            // Clears every slot, the host's included, unlike setupTable, which marks the host
            // ready.
            for (int i = 0; i < screen.slots.size(); ++i) {
                ((Player) screen.slots.elementAt(i)).ready = false;
            }
        }
    }

    // The host kicks a user
    public final void kickPlayer(byte roomId, byte tableId, int playerId) {
        // Removing a user
        if (ChessTableScreen.getInstance().roomId == roomId && ChessTableScreen.getInstance().tableId == tableId) {
            // The player is removed before the self-check, so a kicked local player is already
            // gone from the list when the dialog opens.
            ChessTableScreen.getInstance().clearSlot(playerId);
            // If I've been kicked, tell me
            if (playerId == GameApp.user.id) {
                // Instance method because ChessTableListCommand is built with this object.
                MainController.showDialog("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", null, new ChessTableListCommand(this, "OK"), null);
            }
        }
    }

    // Forwards a player's move to the chess screen
    public static void handlePlayerAction(int moverId, byte fromCode, byte toCode, int nextPlayerId, int moverClock) {
        // Vibrates on every move, including the local player's own.
        MainController.vibrate();

        final ChessTableScreen screen = ChessTableScreen.getInstance();

        for (int i = 0; i < screen.slots.size(); ++i) {
            final Player p = (Player) screen.slots.elementAt(i);
            if (p.id == moverId) {
                break;
            }
        }

        // The mover's clock goes to whiteTimeLeft for the white side's player and to blackTimeLeft
        // for everyone else.
        if (ChessScreen.getInstance().getWhiteSide() == moverId) {
            // Only the mover's clock is updated; the other side's time stays as it was.
            ChessScreen.getInstance().setWhiteTimeLeft(moverClock);
        } else {
            ChessScreen.getInstance().setBlackTimeLeft(moverClock);
        }

        // Check player ID and room
        ChessScreen.getInstance().applyMove(moverId, fromCode, toCode, nextPlayerId);
    }

    // Leaves the game if it is the given one
    public static void endRoundIfMatch(byte roomId, byte tableId) {
        // Acts only when both the table id and the room id match the running chess game;
        // otherwise the event is dropped.
        if (ChessScreen.getInstance().tableId == tableId && ChessScreen.getInstance().roomId == roomId) {
            // The game is left before the ready flags are reset, so the next round starts with
            // nobody ready.
            ChessScreen.getInstance().leaveGame();
            ChessTableScreen.getInstance().resetReady();
        }
    }

    // End the match
    public static void finishRound(byte roomId, byte tableId, int unused) {
        // Same rule as endRoundIfMatch; the int argument is not read.
        if (ChessScreen.getInstance().tableId == tableId && ChessScreen.getInstance().roomId == roomId) {
            ChessScreen.getInstance().leaveGame();
            ChessTableScreen.getInstance().resetReady();
        }
    }

    /**
     * Same rule as endRoundIfMatch; the int argument is not read.
     */
    public static void endGame(byte roomId, byte tableId, int unused) {
        if (ChessScreen.getInstance().tableId == tableId && ChessScreen.getInstance().roomId == roomId) {
            ChessScreen.getInstance().leaveGame();
            ChessTableScreen.getInstance().resetReady();
        }
    }

    // Display the results after match ends
    public static void applyUpdates(Vector updates) {
        // Update result into player info
        for (int u = 0; u < updates.size(); ++u) {

            // Each entry is read and also filled in here, and these same objects are later shown
            // in the results panel.
            final PlayerResult r = (PlayerResult) updates.elementAt(u);
            // The local player's totals are updated here as well as in the slot list, since
            // GameApp.user is a separate object.
            if (r.playerId == GameApp.user.id) {
                // Cash
                GameApp.user.setMoney(GameApp.user.getMoney() + r.moneyChange);
                // Exp
                int newScore = GameApp.user.getScore() + r.scoreChange;
                // Score is clamped at zero, so a delta of -30 on a score of 20 leaves 0, not -10.
                if (newScore < 0) {
                    newScore = 0;
                }
                // Unlike score, money takes the raw delta with no lower bound.
                GameApp.user.setScore(newScore);
            }

            for (int p = 0; p < ChessTableScreen.getInstance().slots.size(); ++p) {
                final Player slot = (Player) ChessTableScreen.getInstance().slots.elementAt(p);
                // A result that matches no slot gets no name or avatar from here.
                if (r.playerId == slot.id) {
                    // Name and avatar id are copied from the slot so the results view can show them
                    // without the room list.
                    r.label = slot.name;
                    r.avatarId = slot.avatarId;
                    // Score change as a percentage
                    r.levelChange = r.scoreChange * 100 / slot.progress.threshold;

                    // levelChange above truncates toward zero: +15 on a threshold of 60 gives 25,
                    // and -10 gives -16. A zero threshold throws.
                    int newScore = slot.getScore() + r.scoreChange;
                    if (newScore < 0) {
                        newScore = 0;
                    }
                    slot.setScore(newScore);
                    // Money earned from the match
                    slot.setMoney(slot.getMoney() + r.moneyChange);
                }
            }
        }

        // With no entries the results screen is not opened and any pending result popup is
        // cleared.
        if (updates.size() > 0) {
            // Display the update result
            GameApp.resultsPanel.results = updates;
            // The panel holds this same Vector, with the fields filled in above.
            GameApp.resultsPanel.show();
        } else {
            Screen.overlay = null;
        }
    }

    // A player left the room
    public static void applyRoomUpdate(int playerId, int hostId) {
        // An open game is left first so the chess screen is not still running when the room list
        // changes.
        if (ChessScreen.getInstance().inGame) {
            ChessScreen.getInstance().leaveGame();
        }
        // Removes the leaver, re-selects the slot and clears all ready flags, in that order.
        ChessTableScreen.getInstance().clearSlot(playerId);
        ChessTableScreen.getInstance().setHostId(hostId);
        ChessTableScreen.getInstance().resetReady();
        // Vibrates even when the player who left is the local one.
        MainController.vibrate();
    }
}
