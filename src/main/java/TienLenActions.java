/*
 * Applies table events for one card game to the shared Match in GameApp.tienLenScreen. enterTable
 * creates that Match if needed, and the other handlers use it directly, so enterTable must run
 * first. Several handlers ignore events whose room and table ids don't match the Match. They
 * update seat readiness, status codes, scores and money, and post messages at the table, and
 * startRound may send a packet back through TienLenSender.
 */
import java.util.Vector;

/**
 * Static handlers that apply server game events to the shared GameApp.tienLenScreen.
 */
public final class TienLenActions {

   public static void enterTable(byte roomId, byte tableId, int hostId, int stake, Vector players) {
      if(GameApp.tienLenScreen == null) {
         GameApp.tienLenScreen = new Match();
      }

      GameApp.tienLenScreen.enterTable(roomId, tableId, hostId, stake, players);
      GameApp.tienLenScreen.transition(1);
      ChatInputField.autoCloseEnabled = true;
      ImageUtils.clearCaches();
      // After the Match loads the table, the flags are reset so an entered table starts as a first
      // game with no game running.
      GameApp.tienLenScreen.firstGame = true;
      GameApp.tienLenScreen.gameRunning = false;

      // The host's record starts ready, and the server's money figure for the user is copied into
      // GameApp.user.
      for(int index = 0; index < players.size(); ++index) {
         Player player;
         if((player = (Player)players.elementAt(index)).id == hostId) {
            player.ready = true;
         }

         if(player.id == GameApp.user.id) {
            GameApp.user.setMoney(player.getMoney());
         }
      }

      GameApp.tienLenScreen.setIdle(false);
   }

   public static void playerLeft(int playerId, int dealerId) {
      // Once anyone leaves, the next game counts as a first game again; the leaver's seat is
      // emptied, every seat is unreadied and the dealer moves to dealerId.
      GameApp.tienLenScreen.firstGame = true;
      GameApp.tienLenScreen.clearSeat(playerId);
      Match match = GameApp.tienLenScreen;

      int index;
      Seat seat;
      for(index = 0; index < match.seats.size(); ++index) {
         (seat = (Seat)match.seats.elementAt(index)).ready = false;
      }

      GameApp.tienLenScreen.setDealer(dealerId);
      for(index = 0; index < GameApp.tienLenScreen.seats.size(); ++index) {
         Player player;
         if((player = (Player)GameApp.tienLenScreen.seats.elementAt(index)).id == playerId) {
            player.status = 3;
         }
      }
   }

	public static void setPlayerReady(int playerId, boolean ready) {
		// Only the user's own change clears the overlay; the search stops at the first matching
		// seat, and an unknown id changes nothing.
		if (playerId == GameApp.user.id) {
			Screen.clearOverlay();
		}

		Match match = GameApp.tienLenScreen;

		for (int index = 0; index < match.seats.size(); ++index) {
			Seat seat;
			if ((seat = (Seat) match.seats.elementAt(index)).id == playerId) {
				seat.ready = ready;
				return;
			}
		}

	}

   /**
    * Unlike the other handlers, this is an instance method, and this object is passed to the OK
    * command; events for another table are ignored.
    */
   public final void kickPlayer(byte roomId, byte tableId, int playerId) {
      if(GameApp.tienLenScreen.roomId == roomId && GameApp.tienLenScreen.tableId == tableId) {
         GameApp.tienLenScreen.clearSeat(playerId);
         if(playerId == GameApp.user.id) {
        	TienLenTableListCommand okCommand = new TienLenTableListCommand(this, "OK");
            GameApp.showDialog("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", null, okCommand, null);
         }

      }
   }

   /**
    * Takes tableId before roomId, as addPlayerMoney and handleGameEnd do, and clears the overlay
    * even for another table's event.
    */
   public static void startRound(byte tableId, byte roomId, Vector cards, int firstPlayerId, byte turnSeconds) {
      Screen.clearOverlay();
      if(GameApp.tienLenScreen.tableId == tableId && GameApp.tienLenScreen.roomId == roomId) {
         for(int index = 0; index < GameApp.tienLenScreen.seats.size(); ++index) {
            Player player;
            (player = (Player)GameApp.tienLenScreen.seats.elementAt(index)).ready = false;
         }

         GameApp.tienLenScreen.startRound(firstPlayerId, turnSeconds, cards);
         // If CardHandRules judges the dealt cards a winning hand, given whether this is a first
         // game, a type-53 packet holding the room id and then the table id is sent back.
         if(CardHandRules.isWinningHand(cards, GameApp.tienLenScreen.firstGame)) {
            TienLenSender sender = TienLenSender.getInstance();
            Packet packet = new Packet(53);

            try {
               packet.getOutputStream().writeByte(roomId);
               packet.getOutputStream().writeByte(tableId);
            } catch (Exception e) {
            }

            sender.connection.sendPacket(packet);
         }
      }
   }

   public static void playerFinished(byte roomId, byte tableId, int playerId, byte rank, int roundScore, int scoreDelta) {
      if(Screen.isScreen(GameApp.tienLenScreen) && GameApp.tienLenScreen.roomId == roomId && GameApp.tienLenScreen.tableId == tableId) {
         Match match = GameApp.tienLenScreen;
         int slot = 0;
         // Walks the four slots through seatOrder; if no seat has the id, the loop ends after four
         // tries and only the message below is posted.
         while(slot < 4) {
            Seat seat;
            if((seat = (Seat)match.seats.elementAt(match.seatOrder[slot])).id != playerId) {
               ++slot;
               continue;
            }

            // The rank becomes the seat's status, and the message shows rank + 1, so rank 0 reads
            // as 1.
            seat.status = rank;
            seat.ready = false;
            int score;
            // the score never drops below zero
            if((score = seat.getScore() + scoreDelta) < 0) {
               score = 0;
            }

            seat.setScore(score);
            seat.setRoundScore(roundScore);
            if(seat.id == MainController.user.id) {
            }
            break;
         }

         match.receiveMessage(playerId, null, "T\u1edbi " + (rank + 1));
      }
   }

   public static void restoreState(int playerId, byte[] cards) {
      GameApp.tienLenScreen.gameRunning = false;
      GameApp.tienLenScreen.firstGame = false;
      // Leaves the Match waiting with no game running and not on a first game; a playerId of -1
      // skips the extra cards.
      GameApp.tienLenScreen.markWaiting();
      if(playerId != -1) {
         GameApp.tienLenScreen.setExtraCards(playerId, cards);
      }

   }

   public static void addPlayerMoney(byte tableId, byte roomId, int playerId, int amount, String message) {
      if(amount != 0) {

         if(GameApp.tienLenScreen.roomId == roomId && GameApp.tienLenScreen.tableId == tableId) {
            // When the Match is not on screen, only the user's own money is applied.
            if(Screen.isScreen(GameApp.tienLenScreen) || playerId == GameApp.user.id) {
               String name = "";
               if(GameApp.user.id == playerId) {
                  GameApp.user.addMoney(amount);
               }

               for(int index = 0; index < GameApp.tienLenScreen.seats.size(); ++index) {
                  Player player;
                  if((player = (Player)GameApp.tienLenScreen.seats.elementAt(index)).id == playerId) {
                     player.addMoney(amount);
                     name = player.name;
                     break;
                  }
               }

               // name stays empty unless a seat matched, and only then are the message and amount
               // shown; positive amounts get a plus sign, so 20 shows as +20 and -20 as -20.
               if(!name.equals("")) {
                  GameApp.tienLenScreen.receiveMessage(playerId, null, message);
                  GameApp.tienLenScreen.showMessage(playerId, amount > 0?"+" + amount:"" + amount);
               }

            }
         }
      }
   }

   public static void handleGameEnd(byte tableId, byte roomId, HandResult result) {
      Screen.clearOverlay();
      if(GameApp.tienLenScreen.tableId == tableId && GameApp.tienLenScreen.roomId == roomId) {
         GameApp.tienLenScreen.markWaiting();
         if(result.cards != null) {
            GameApp.tienLenScreen.setExtraCards(result.playerId, result.cards);
         }

         GameApp.tienLenScreen.receiveMessage(result.playerId, null, "T\u1edbi tr\u1eafng");
      }

      // This runs even for another table's event: the result's player gets status 4 and every
      // other record in seats gets status 3.
      for(int index = 0; index < GameApp.tienLenScreen.seats.size(); ++index) {
         Player player;
         if((player = (Player)GameApp.tienLenScreen.seats.elementAt(index)).id == result.playerId) {
            player.status = 4;
         } else {
            player.status = 3;
         }
      }

   }
}
