/*
 * Applies room and table messages to the shared CaroTableScreen and CaroScreen singletons.
 * enterRoom fills the table screen's room, seats, bet and host, and the later handlers change seat
 * readiness, remove players or reset the board. Six handlers first check that the message's room
 * and table match the screen's, so messages for another table are ignored. updateSeats applies
 * score and money changes to the user and the seated players, then shows the results panel.
 */
import java.util.Vector;

/**
 * Applies server room and table messages to the CaroTableScreen and CaroScreen singletons.
 */
public final class CaroActions {
   public static void enterRoom(byte roomId, byte tableId, int hostId, int bet, Vector players) {
      Screen.clearOverlay();
      CaroTableScreen handler = CaroTableScreen.getInstance();
      handler.roomId = roomId;
      handler.tableNo = tableId;
      handler.betAmount = bet;
      handler.players = players;
      handler.setHostId(hostId);

      // seatIndex is left unchanged if the local player is not in the list.
      for(int i = 0; i < players.size(); ++i) {
         if (((Player)players.elementAt(i)).id == GameApp.user.id) {
            handler.seatIndex = i;
            break;
         }
      }

      handler.middleCommand = new CaroTableMenuCommand(handler, "Menu");

      // The host is marked ready on entry, and every other seat keeps the ready flag it arrived
      // with.
      for(int i = 0; i < players.size(); ++i) {
         Player seat = (Player)players.elementAt(i);
         if (seat.id == hostId) {
            seat.ready = true;
         }
      }

      ChatInputField.autoCloseEnabled = true;
      CaroTableScreen.getInstance().transition(1);
   }

   public static void playerLeft(int leftPlayerId, int hostId) {
      // A running board is reset whenever anyone leaves; then the id is removed, the host is
      // reassigned and clearReady runs.
      if (CaroScreen.getInstance().active) {
         CaroScreen.getInstance().reset();
      }

      CaroTableScreen.getInstance().removePlayer(leftPlayerId);
      CaroTableScreen.getInstance().setHostId(hostId);
      CaroTableScreen.getInstance().clearReady();
      MainController.vibrate();
   }

   public static void setPlayerReady(int playerId, boolean ready) {
      // The local player's own ready message closes the overlay, while another player's message
      // vibrates the device.
      if (playerId == GameApp.user.id) {
         Screen.clearOverlay();
      } else {
         MainController.vibrate();
      }

      CaroTableScreen handler = CaroTableScreen.getInstance();

      // Every seat with the matching id is updated, and a bubble appears only when the new state
      // is ready.
      for(int i = 0; i < handler.players.size(); ++i) {
         Player seat = (Player)handler.players.elementAt(i);
         if (seat.id == playerId) {
            seat.ready = ready;
            if (seat.ready) {
               CaroTableScreen.showBubble(playerId, seat.name + " đã sẵn sàng.");
            }
         }
      }
   }

   public static void updateTableState(byte roomId, byte tableId, int newBet) {
      // Vibrates even for another table's message; a bet change on this table clears every seat's
      // ready flag.
      MainController.vibrate();
      if (CaroTableScreen.getInstance().roomId == roomId && CaroTableScreen.getInstance().tableNo == tableId) {
         CaroTableScreen handler = CaroTableScreen.getInstance();
         handler.betAmount = newBet;

         for(int i = 0; i < handler.players.size(); ++i) {
            Player seat = (Player)handler.players.elementAt(i);
            seat.ready = false;
         }
      }
   }

   /**
    * The kick dialog appears only when the given player id is the local player's id.
    */
   public final void kickPlayer(byte roomId, byte tableId, int playerId) {
      // Removal happens for any kicked id; the dialog's OK button runs
      // CaroRefreshTableListCommand.
      if (CaroTableScreen.getInstance().roomId == roomId && CaroTableScreen.getInstance().tableNo == tableId) {
         CaroTableScreen.getInstance().removePlayer(playerId);
         if (playerId == GameApp.user.id) {
            MainController.showDialog("Bạn bị kick bởi chủ bàn", null, new CaroRefreshTableListCommand(this, "OK"), null);
         }
      }
   }

   /**
    * Acts only when CaroScreen's region matches this room and table.
    */
   public static void endGame(byte roomId, byte tableId, int score) {
      if (CaroScreen.getInstance().tableId == tableId && CaroScreen.getInstance().roomId == roomId) {
         CaroScreen.getInstance().reset();
         CaroTableScreen.getInstance().clearReady();
      }
   }

   public static void applyRoundResult(byte roomId, byte tableId, int moverId, byte column, byte row, byte lineX, byte lineY, byte stepX, byte stepY) {
      MainController.vibrate();
      if (CaroScreen.getInstance().tableId == tableId && CaroScreen.getInstance().roomId == roomId) {
         // showHighlight receives the mover, the placed cell and the line parameters before the
         // board is reset.
         CaroScreen.getInstance().showHighlight(moverId, column, row, lineX, lineY, stepX, stepY);
         int winnerId = GameApp.user.id;
         CaroScreen.getInstance().reset();
         CaroTableScreen.getInstance().clearReady();
      }
   }

   public static void finishRound(byte roomId, byte tableId) {
      if (CaroScreen.getInstance().tableId == tableId && CaroScreen.getInstance().roomId == roomId) {
         CaroScreen.getInstance().reset();
         CaroTableScreen.getInstance().clearReady();
      }
   }

   public static void endRound(byte roomId, byte tableId, int winnerId) {
      if (CaroScreen.getInstance().tableId == tableId && CaroScreen.getInstance().roomId == roomId) {
         CaroScreen.getInstance().reset();
         CaroTableScreen.getInstance().clearReady();
      }
   }

   public static void updateSeats(Vector results) {
      for(int i = 0; i < results.size(); ++i) {
         PlayerResult result = (PlayerResult)results.elementAt(i);
         // The user's own result changes GameApp.user's money and score, with the score floored at
         // 0; if the user is seated, the matching seat is updated below as well.
         if (result.playerId == GameApp.user.id) {
            GameApp.user.addMoney(result.moneyChange);
            int score = GameApp.user.getScore() + result.scoreChange;
            if (score < 0) {
               score = 0;
            }

            GameApp.user.setScore(score);
         }

         for(int j = 0; j < CaroTableScreen.getInstance().players.size(); ++j) {
            Player seat = (Player)CaroTableScreen.getInstance().players.elementAt(j);
            if (result.playerId == seat.id) {
               result.label = seat.name;
               result.avatarId = seat.avatarId;
               // levelChange is the score change as a percent of the seat's threshold, taken
               // before the new score is set; for example, +50 at threshold 200 gives 25.
               result.levelChange = result.scoreChange * 100 / seat.progress.threshold;
               int score = seat.getScore() + result.scoreChange;
               if (score < 0) {
                  score = 0;
               }

               seat.setScore(score);
               seat.addMoney(result.moneyChange);
            }
         }
      }

      // With no results, the overlay is cleared instead of showing the panel.
      if (results.size() > 0) {
         GameApp.resultsPanel.results = results;
         GameApp.resultsPanel.show();
      } else {
         Screen.overlay = null;
      }

   }
}
