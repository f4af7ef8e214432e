/**
 * Builds the game slot menu. Each slot id is paired with its own action class, so reorder whole
 * entries, never the ids alone.
 */
final class MainMenuInit  implements Action {
	private final GameMidlet2 owner;

	MainMenuInit(GameMidlet2 owner) {
		this.owner = owner;
	}

	public final void execute() {
		MainController.topScreen.setItems(new PlayerSlotItem[]
				{new PlayerSlotItem(1, "Tiến Lên", new PlaceBetAction(this, "Chọn"))
						, new PlayerSlotItem(0, "Phỏm", new CallAction(this, "Chọn"))
						, new PlayerSlotItem(2, ChessStrings.titleCoTuong, new FoldAction(this, "Chọn"))
						, new PlayerSlotItem(3, ChessStrings.titleCaro, new RaiseAction(this, "Chọn"))
						, new PlayerSlotItem(4, ChessStrings.titleBlockGame, new AllInAction(this, "Chọn"))
						, new PlayerSlotItem(5, ChessStrings.titleChess, new ShowRulesAction(this, "Chọn"))
						, new PlayerSlotItem(6, "Game khác", new ConfirmExitAction(this, "Chọn")
		)});
	}

	/**
	 * Static accessor to the owner, used by the slot actions created here.
	 */
	static GameMidlet2 getOwner(MainMenuInit menuInit) {
		return menuInit.owner;
	}
}
