final class StartGameButton extends MenuCommand2 {

   StartGameButton(RoomMessageHandler handler, String caption) {
      super(caption);
   }

   /**
    * Clears the screen, then sends the controller's current regionX and regionY with true.
    */
   public final void execute() {
      Screen.clearScreen();
      NetworkHub.getInstance().send(GameController2.getInstance().regionX, GameController2.getInstance().regionY, true);
   }
}
