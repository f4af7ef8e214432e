/**
 * Fills the profile form's list with six entries, each pairing a game id number with its display
 * title, in the order listed.
 */
final class ProfileGameListInit implements Action {
	ProfileGameListInit(GameApp owner) {
	}

	public final void execute() {
		MainController.profileForm.fillList(new MenuEntry[]{
				new MenuEntry(3, "Tiến Lên")
				, new MenuEntry(7, "Phỏm")
				, new MenuEntry(1, "Caro")
				, new MenuEntry(5, "Cờ tướng")
				, new MenuEntry(8, "Xếp gạch")
				, new MenuEntry(9, "Cờ vua")});
	}
}
