/**
 * Reads a bet from the dialog and sends it when it is not negative and within the user's money.
 */
final class SetBetAction extends MenuCommand {
   private final Match owner;

   SetBetAction(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      try {
         int bet = Integer.parseInt(MainController.inputDialog.inputField.getText());
         // Negative bets are dropped silently and the popup stays open.
         if (bet < 0) {
            return;
         }

         Screen.clearOverlay();
         if (bet > MainController.user.getMoney()) {
            GameApp.showOkAlert("Bạn chỉ có " + MainController.user.winText + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.");
            return;
         }

         RequestSender.getInstance().sendBet(this.owner.roomId, this.owner.tableId, bet);
      } catch (Exception e) {
         return;
      }
   }
}
