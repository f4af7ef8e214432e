/**
 * Online, this drops the connection, clears the selected room and returns to the lobby. Offline,
 * it ends the MIDlet.
 */
final class ConfirmExitListener implements Action {

   ConfirmExitListener(GameListScreen screen) {
   }

   public final void execute() {
      if(GameColors.online) {
         SocketClient.getInstance().disconnect();
         MainController.selectedRoom = null;
         MainController.showLobby();
      } else {
         MainController.midlet.notifyDestroyed();
      }

   }
}
