final class PlaceBetCommand extends MenuCommand2 {
	private final TableScreen owner;
	
	PlaceBetCommand(TableScreen owner, String label) {
		super(label);
		this.owner = owner;
	}
	
	/**
	 * Non-numeric input throws and is swallowed. A negative amount returns while the dialog is
	 * still open. An amount above the room's money shows an alert instead of sending.
	 */
	public final void execute() {
		try {
			TableScreen tableScreen = this.owner;
			int amount;
			if((amount = Integer.parseInt(MainController.dialogScreen.okButton.getText())) < 0) {
				return;
			}
			int highestBet;
			Screen.clearOverlay();
			if((highestBet = amount) > GameMidlet2.selectedRoom.getMoney()) {
				MainController.showOkAlert("Bạn chỉ có " + GameMidlet2.selectedRoom.moneyText + ". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.");
			} else {
				RequestSender.getInstance().sendBet(tableScreen.roomId, tableScreen.slotId, highestBet);
			}
		} catch (Exception ignored) {
		}
	}
}
