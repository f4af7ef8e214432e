final class StartGameButton extends MenuCommand2 {

   StartGameButton(RoomMessageHandler handler, String caption) {
      super(caption);
   }

   /**
    * Clears the overlay, then sends the controller's current roomId and seatId with true.
    */
   public final void execute() {
      Screen.clearOverlay();
      NetworkHub.getInstance().sendActionWithFlag(GameController2.getInstance().roomId, GameController2.getInstance().seatId, true);
   }
}
