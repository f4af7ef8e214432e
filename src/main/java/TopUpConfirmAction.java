final class TopUpConfirmAction implements Action {

   private final RechargePlan topUpInfo;


   TopUpConfirmAction(RechargeScreen screen, RechargePlan topUpInfo) {
      this.topUpInfo = topUpInfo;
   }

   public final void execute() {
      MainController.showOkMessage("Đã nạp tiền xong. Xin chờ tin nhắn xác nhận. Lưu ý bạn chỉ nạp được 3 lần trong 5 phút.");
      // The item text followed by the user's name forms the first string; the hint is the second.
      RequestSender.getInstance().sendSmsReport(this.topUpInfo.text + MainController.user.name, this.topUpInfo.hint);
   }
}
