/**
 * Builds the game slot menu. Each slot id is paired with its own action class, so reorder whole
 * entries, never the ids alone.
 */
final class GamePickerInit  implements Action {
	private final GameApp owner;

	GamePickerInit(GameApp owner) {
		this.owner = owner;
	}

	public final void execute() {
		MainController.gamePickerScreen.setItems(new PlayerSlotItem[]
				{new PlayerSlotItem(1, "Tiến Lên", new SelectTienLenCommand(this, "Chọn"))
						, new PlayerSlotItem(0, "Phỏm", new SelectPhomCommand(this, "Chọn"))
						, new PlayerSlotItem(2, ChessStrings.titleCoTuong, new SelectCoTuongCommand(this, "Chọn"))
						, new PlayerSlotItem(3, ChessStrings.titleCaro, new SelectCaroCommand(this, "Chọn"))
						, new PlayerSlotItem(4, ChessStrings.titleBlockGame, new SelectBlockGameCommand(this, "Chọn"))
						, new PlayerSlotItem(5, ChessStrings.titleChess, new SelectChessCommand(this, "Chọn"))
						, new PlayerSlotItem(6, "Game khác", new OtherGamesCommand(this, "Chọn")
		)});
	}

	/**
	 * Static accessor to the owner, used by the slot actions created here.
	 */
	static GameApp getOwner(GamePickerInit menuInit) {
		return menuInit.owner;
	}
}
