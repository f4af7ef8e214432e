/**
 * Action that shows a fixed notice; the owner argument is ignored.
 */
final class NeedCoinsNotice implements Action {
   NeedCoinsNotice(LobbyActions owner) {
   }

   public final void execute() {
      MainController.showNotice("Bạn cần có ít nhất 1000 đồng trong tài khoản chính để lấy mật khẩu.");
   }
}
