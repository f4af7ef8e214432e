/**
 * Action that shows a sending message and then submits the recharge plan with the texts of the
 * top-up form's two fields.
 */
final class SendTopUpAction implements Action {

   private final RechargePlan topUpInfo;


   SendTopUpAction(RechargeScreen screen, RechargePlan topUpInfo) {
      this.topUpInfo = topUpInfo;
   }

   public final void execute() {
      MainController.showOkMessage("Đang gửi thông tin nạp tiền...");
      // The texts are read when the action runs, not when it is built.
      RequestSender.getInstance().sendTopUp(this.topUpInfo, MainController.topUpForm.firstItem.getText(), MainController.topUpForm.secondItem.getText());
   }
}
