/**
 * Action that shows a fixed success message; the owner argument is ignored.
 */
final class SuccessNotice implements Action {
   SuccessNotice(LobbyActions owner) {
   }

   public final void execute() {
      MainController.showOkMessage("Thành công, xin vui lòng chờ hệ thống gởi tin nhắn mật khẩu mới cho bạn");
   }
}
