/**
 * Online, this drops the connection, clears the user and returns to the login screen. Offline,
 * it ends the MIDlet.
 */
final class HomeExitAction implements Action {

   /**
    * The screen argument is not kept.
    */
   HomeExitAction(HomeScreen screen) {
   }

   public final void execute() {
      if(GameColors.online) {
         SocketClient.getInstance().disconnect();
         MainController.user = null;
         MainController.showLoginScreen();
      } else {
         // The platform does not call destroyApp after notifyDestroyed.
         MainController.midlet.notifyDestroyed();
      }

   }
}
