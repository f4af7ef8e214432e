/**
 * Closes the overlay, parses the dialog text as a bet and sends it for this table; negative
 * amounts are dropped, amounts above the user's money show an alert, and a parse failure is
 * swallowed silently.
 */
final class ParseBetCommand extends MenuCommand {
	private final CardTable table;

	ParseBetCommand(CardTable session, String name) {
		super(name);
		this.table = session;
	}

	public final void execute() {
		try {
			Screen.clearOverlay();
			int amount;
			if ((amount = Integer.parseInt(MainController.inputDialog.inputField.getText())) < 0)
				return;
			// The bet may not exceed the user's money.
			if (amount > MainController.user.getMoney()) {
				GameApp.showOkAlert(new StringBuffer().append("Bạn chỉ có ").append(MainController.user.winText).append(". Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString());
				return;
			}
			RequestSender.getInstance().sendBet(this.table.roomId, this.table.tableNo, amount);
		} catch (Exception e) {
		}
	}
}
