final class CaroRefreshTableListCommand extends MenuCommand {

	/**
	 * The handler argument is not stored, and execute takes its state from the shared screen
	 * instances.
	 */
	CaroRefreshTableListCommand(CaroActions handler, String label) {
		super(label);
	}

	@Override
	public final void execute() {
		// Outside the Caro game and table screens the current screen goes back before the request.
		if (!Screen.isScreen(CaroScreen.getInstance())
				&& !Screen.isScreen(CaroTableScreen.getInstance())) {
			Screen.getScreen().goBack(null);
		}

		MainController.showNotice("Lấy danh sách bàn..");
		// The room id always comes from the table screen, even when the request starts from
		// another screen.
		RequestSender.getInstance().requestTableList(CaroTableScreen.getInstance().roomId);
	}
}
