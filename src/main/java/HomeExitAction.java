/**
 * Online, this drops the connection, clears the selected room and returns to the lobby. Offline,
 * it ends the MIDlet.
 */
final class HomeExitAction implements Action {

   HomeExitAction(HomeScreen screen) {
   }

   public final void execute() {
      if(GameColors.online) {
         SocketClient.getInstance().disconnect();
         MainController.user = null;
         MainController.showLoginScreen();
      } else {
         MainController.midlet.notifyDestroyed();
      }

   }
}
