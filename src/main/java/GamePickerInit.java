/**
 * Fills the game picker screen with seven icon entries, each pairing an icon id with a title and a
 * command that runs when the entry is chosen. Entries are in display order, not id order, so id 1
 * comes before id 0.
 */
final class GamePickerInit  implements Action {
	private final GameApp owner;

	GamePickerInit(GameApp owner) {
		this.owner = owner;
	}

	public final void execute() {
		MainController.gamePickerScreen.setItems(new IconMenuItem[]
				{new IconMenuItem(1, "Tiến Lên", new SelectTienLenCommand(this, "Chọn"))
						, new IconMenuItem(0, "Phỏm", new SelectPhomCommand(this, "Chọn"))
						, new IconMenuItem(2, ChessStrings.titleCoTuong, new SelectCoTuongCommand(this, "Chọn"))
						, new IconMenuItem(3, ChessStrings.titleCaro, new SelectCaroCommand(this, "Chọn"))
						, new IconMenuItem(4, ChessStrings.titleBlockGame, new SelectBlockGameCommand(this, "Chọn"))
						, new IconMenuItem(5, ChessStrings.titleChess, new SelectChessCommand(this, "Chọn"))
						, new IconMenuItem(6, "Game khác", new OtherGamesCommand(this, "Chọn")
		)});
	}

	/**
	 * Static accessor for the private owner; the select commands are handed this object, not the
	 * GameApp.
	 */
	static GameApp getOwner(GamePickerInit menuInit) {
		return menuInit.owner;
	}
}
