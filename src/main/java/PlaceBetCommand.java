/**
 * Reads the input dialog's text as an integer bet. A negative amount or any exception does
 * nothing, and otherwise the overlay closes and an amount above the user's money shows an alert
 * instead of sending the bet for the owner's room and table.
 */
final class PlaceBetCommand extends MenuCommand {
	private final CoTuongTableScreen owner;
	
	PlaceBetCommand(CoTuongTableScreen owner, String label) {
		super(label);
		this.owner = owner;
	}
	
	public final void execute() {
		try {
			int amount;
			if((amount = Integer.parseInt(MainController.inputDialog.inputField.getText())) < 0) {
				return;
			}
			Screen.clearOverlay();
			if(amount > GameApp.user.getMoney()) {
				MainController.showOkAlert("Bạn chỉ có " + GameApp.user.moneyText + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.");
			} else {
				RequestSender.getInstance().sendBet(this.owner.roomId, this.owner.tableId, amount);
			}
		} catch (Exception ignored) {
		}
	}
}
