/**
 * Action that only displays a fixed message saying the top-up text message could not be sent.
 */
final class TopUpErrorAction implements Action {

   TopUpErrorAction(RechargeScreen screen) {
   }

   public final void execute() {
      MainController.showOkMessage("Không thể gởi tin nhắn nạp tiền. Xin kiểm tra tiền và thử khởi động lại game.");
   }
}
