/**
 * Sends the input dialog's text as the Match table's password, then shows a confirmation alert
 * right away, without waiting for a server reply.
 */
final class SetPasswordAction extends MenuCommand {
   private final Match owner;

   SetPasswordAction(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      RequestSender.getInstance().sendTablePassword(this.owner.roomId, this.owner.tableId, MainController.inputDialog.inputField.getText());
      GameApp.showOkAlert("Đã đặt mật khẩu cho bàn chơi. Không ai vào được nếu không biết mật khẩu");
   }
}
