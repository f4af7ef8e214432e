/**
 * Shows a wait indicator, then sends request 72 with link type 1.
 */
final class RequestGiftSmsAction implements Action {
   RequestGiftSmsAction(GiftFriendCommand menu) {
   }

   public final void execute() {
      // Shows a notice with its own text, not showPleaseWait as the help action does.
      MainController.showNotice("Xin chờ...");
      RequestSender.getInstance().requestLink(1);
   }
}
