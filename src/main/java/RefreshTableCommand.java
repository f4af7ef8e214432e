final class RefreshTableCommand extends MenuCommand2 {

	RefreshTableCommand(RoomMessageHandler handler, String label) {
		super(label);
	}

	@Override
	public final void execute() {
		// Outside the game and menu screens the current screen is given no follow-up screen before
		// the request.
		if (!Screen.isShowing(GameController2.getInstance())
				&& !Screen.isShowing(MenuHandler.getInstance())) {
			Screen.getCurrent().setNext((BaseScreen) null);
		}

		MainController.showNotice("Lấy danh sách bàn..");
		PacketSender3.getInstance().sendByte7(MenuHandler.getInstance().currentPlayer);
	}
}
