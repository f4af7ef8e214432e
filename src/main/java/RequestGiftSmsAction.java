/**
 * Shows a wait indicator, then asks the sender to connect with argument 1.
 */
final class RequestGiftSmsAction implements Action {
   RequestGiftSmsAction(GiftFriendCommand menu) {
   }

   public final void execute() {
      MainController.showNotice("Xin chờ...");
      RequestSender.getInstance().requestLink(1);
   }
}
