/**
 * Menu command that shows a sending message and submits the recharge plan with the input dialog's
 * one field, passing null as the second value.
 */
final class SendTopUpButton extends MenuCommand {

   private final RechargePlan topUpInfo;


   SendTopUpButton(RechargeScreen screen, String caption, RechargePlan topUpInfo) {
      super(caption);
      this.topUpInfo = topUpInfo;
   }

   public final void execute() {
      MainController.showOkMessage("Đang gửi thông tin nạp tiền...");
      RequestSender.getInstance().sendTopUp(this.topUpInfo, MainController.inputDialog.inputField.getText(), null);
   }
}
