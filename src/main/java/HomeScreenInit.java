/**
 * Builds the main menu. Slot ids are not sequential in display order, so keep each id with its
 * title and action.
 */
final class HomeScreenInit implements Action {
	private final GameApp owner;

	HomeScreenInit(GameApp owner) {
		this.owner = owner;
	}

	public final void execute() {
		// The first argument is the icon frame index, so display order and frame order differ;
		// e.g. Bạn bè draws frame 5.
		MainController.homeScreen.setContent(new IconMenuItem[]
				{new IconMenuItem(0, "Bản thân", new HomeProfileCommand(this, "Chọn"))
						, new IconMenuItem(5, "Bạn bè", new HomeFriendsCommand(this, "Chọn"))
						, new IconMenuItem(2, "Trò chơi", new HomeGamesCommand(this, "Chọn"))
						, new IconMenuItem(1, "Tin nhắn", new HomeMessagesCommand(this, "Chọn"))
						, new IconMenuItem(4, "Q.Lý win", new HomeMoneyCommand(this, "Chọn"))
						, new IconMenuItem(3, "Cửa hàng", new HomeShopCommand(this, "Chọn"))
						, new IconMenuItem(6, "Cấu hình", new HomeSettingsCommand(this, "Chọn"))
						, new IconMenuItem(7, "Xếp hạng", new HomeRankingCommand(this, "Chọn")
		)});
	}
}
