/**
 * Builds the social menu. Slot ids are not sequential in display order, so keep each id with its
 * title and action.
 */
final class SocialMenuInit implements Action {
	private final GameApp owner;

	SocialMenuInit(GameApp owner) {
		this.owner = owner;
	}

	public final void execute() {
		MainController.homeScreen.setContent(new PlayerSlotItem[]
				{new PlayerSlotItem(0, "Bản thân", new ShowChatAction(this, "Chọn"))
						, new PlayerSlotItem(5, "Bạn bè", new EndTurnAction(this, "Chọn"))
						, new PlayerSlotItem(2, "Trò chơi", new ResumeAction(this, "Chọn"))
						, new PlayerSlotItem(1, "Tin nhắn", new ShowHelpAction(this, "Chọn"))
						, new PlayerSlotItem(4, "Q.Lý win", new ShowScoreAction(this, "Chọn"))
						, new PlayerSlotItem(3, "Cửa hàng", new WaitAction2(this, "Chọn"))
						, new PlayerSlotItem(6, "Cấu hình", new ShowStatsAction(this, "Chọn"))
						, new PlayerSlotItem(7, "Xếp hạng", new ExitToMenuAction(this, "Chọn")
		)});
	}
}
