import java.util.Vector;

/**
 * Static handlers that apply server game events to the shared GameMidlet2.game.
 */
public final class GameActions {

   /**
    * Creates the match on first use, seats the table, marks the host ready and copies the local
    * player's money from the player list.
    */
   public static void startGame(byte roomId, byte tableId, int hostId, int stake, Vector players) {
      if(GameMidlet2.game == null) {
         GameMidlet2.game = new Match();
      }

      GameMidlet2.game.enterTable(roomId, tableId, hostId, stake, players);
      GameMidlet2.game.transition(1);
      ChatMenuPanel.autoCloseEnabled = true;
      ImageUtils.clearCaches();
      GameMidlet2.game.firstGame = true;
      GameMidlet2.game.gameRunning = false;

      for(int index = 0; index < players.size(); ++index) {
         Player player;
         if((player = (Player)players.elementAt(index)).id == hostId) {
            player.ready = true;
         }

         if(player.id == GameMidlet2.selectedRoom.id) {
            GameMidlet2.selectedRoom.setMoney(player.getMoney());
         }
      }

      GameMidlet2.game.setIdle(false);
   }

   /**
    * Clears the given player's seat, resets readiness for every seat, moves the dealer, then sets
    * the player's status to 3.
    */
   public static void moveTurn(int playerId, int dealerId) {
      GameMidlet2.game.firstGame = true;
      GameMidlet2.game.clearSeat(playerId);
      Match match = GameMidlet2.game;

      int index;
      Seat seat;
      for(index = 0; index < match.seats.size(); ++index) {
         (seat = (Seat)match.seats.elementAt(index)).ready = false;
      }

      GameMidlet2.game.setDealer(dealerId);
      for(index = 0; index < GameMidlet2.game.seats.size(); ++index) {
         Player player;
         if((player = (Player)GameMidlet2.game.seats.elementAt(index)).id == playerId) {
            player.status = 3;
         }
      }
   }

	/**
	 * Updates readiness for only the first seat with a matching id; an unknown id changes nothing.
	 */
	public static void setPlayerReady(int playerId, boolean ready) {
		if (playerId == GameMidlet2.selectedRoom.id) {
			Screen.clearOverlay();
		}

		Match match = GameMidlet2.game;

		for (int index = 0; index < match.seats.size(); ++index) {
			Seat seat;
			if ((seat = (Seat) match.seats.elementAt(index)).id == playerId) {
				seat.ready = ready;
				return;
			}
		}

	}

   /**
    * Ignores kicks aimed at another room or table. Only the local player is shown the notice
    * dialog.
    */
   public final void kickPlayer(byte roomId, byte tableId, int playerId) {
      if(GameMidlet2.game.roomId == roomId && GameMidlet2.game.tableId == tableId) {
         GameMidlet2.game.clearSeat(playerId);
         if(playerId == GameMidlet2.selectedRoom.id) {
        	TableListCommand okCommand = new TableListCommand(this, "OK");
            GameMidlet2.showDialog("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", null, okCommand, null);
         }

      }
   }

   /**
    * Starts the round with the dealt cards. If those cards already win, packet 53 is sent with
    * room and table so the server can settle it.
    */
   public static void sendMoveRequest(byte tableId, byte roomId, Vector cards, int firstPlayerId, byte turnSeconds) {
      Screen.clearOverlay();
      if(GameMidlet2.game.tableId == tableId && GameMidlet2.game.roomId == roomId) {
         for(int index = 0; index < GameMidlet2.game.seats.size(); ++index) {
            Player player;
            (player = (Player)GameMidlet2.game.seats.elementAt(index)).ready = false;
         }

         GameMidlet2.game.startRound(firstPlayerId, turnSeconds, cards);
         if(CardHandRules.isWinningHand(cards, GameMidlet2.game.firstGame)) {
            TienLenSender sender = TienLenSender.getInstance();
            Packet packet = new Packet(53);

            // Writing the two bytes is not expected to fail; if it does, the packet is still sent.
            try {
               packet.getOutputStream().writeByte(roomId);
               packet.getOutputStream().writeByte(tableId);
            } catch (Exception e) {
            }

            sender.connection.sendPacket(packet);
         }
      }
   }

   /**
    * Walks the four seatOrder slots to find the player, records their rank and scores, then shows
    * "Tới" with a one-based rank, so rank 0 shows as 1.
    */
   public static void applyMove(byte roomId, byte tableId, int playerId, byte rank, int roundScore, int scoreDelta) {
      if(Screen.isScreen(GameMidlet2.game) && GameMidlet2.game.roomId == roomId && GameMidlet2.game.tableId == tableId) {
         Match match = GameMidlet2.game;
         int slot = 0;
         while(slot < 4) {
            Seat seat;
            if((seat = (Seat)match.seats.elementAt(match.seatOrder[slot])).id != playerId) {
               ++slot;
               continue;
            }

            seat.status = rank;
            seat.ready = false;
            int score;
            // the score never drops below zero
            if((score = seat.getScore() + scoreDelta) < 0) {
               score = 0;
            }

            seat.setScore(score);
            seat.setRoundScore(roundScore);
            if(seat.id == MainController.selectedRoom.id) {
            }
            break;
         }

         match.receiveMessage(playerId, null, "T\u1edbi " + (rank + 1));
      }
   }

   public static void restoreState(int playerId, byte[] cards) {
      GameMidlet2.game.gameRunning = false;
      GameMidlet2.game.firstGame = false;
      GameMidlet2.game.markWaiting();
      if(playerId != -1) {
         GameMidlet2.game.setExtraCards(playerId, cards);
      }

   }

   /**
    * A zero amount changes nothing. Local money is credited even if the player is not seated,
    * while the popup "+50" or "-50" appears only for a seated player found by name.
    */
   public static void updatePlayerScore(byte tableId, byte roomId, int playerId, int amount, String message) {
      if(amount != 0) {

         if(GameMidlet2.game.roomId == roomId && GameMidlet2.game.tableId == tableId) {
            if(Screen.isScreen(GameMidlet2.game) || playerId == GameMidlet2.selectedRoom.id) {
               String name = "";
               if(GameMidlet2.selectedRoom.id == playerId) {
                  GameMidlet2.selectedRoom.addMoney(amount);
               }

               for(int index = 0; index < GameMidlet2.game.seats.size(); ++index) {
                  Player player;
                  if((player = (Player)GameMidlet2.game.seats.elementAt(index)).id == playerId) {
                     player.addMoney(amount);
                     name = player.name;
                     break;
                  }
               }

               if(!name.equals("")) {
                  GameMidlet2.game.receiveMessage(playerId, null, message);
                  GameMidlet2.game.showMessage(playerId, amount > 0?"+" + amount:"" + amount);
               }

            }
         }
      }
   }

   /**
    * Statuses are reset on every call, even for other tables: the winner gets 4 and everyone else
    * gets 3.
    */
   public static void handleGameEnd(byte tableId, byte roomId, HandResult result) {
      Screen.clearOverlay();
      if(GameMidlet2.game.tableId == tableId && GameMidlet2.game.roomId == roomId) {
         GameMidlet2.game.markWaiting();
         if(result.cards != null) {
            GameMidlet2.game.setExtraCards(result.playerId, result.cards);
         }

         GameMidlet2.game.receiveMessage(result.playerId, null, "T\u1edbi tr\u1eafng");
      }

      for(int index = 0; index < GameMidlet2.game.seats.size(); ++index) {
         Player player;
         if((player = (Player)GameMidlet2.game.seats.elementAt(index)).id == result.playerId) {
            player.status = 4;
         } else {
            player.status = 3;
         }
      }

   }
}
