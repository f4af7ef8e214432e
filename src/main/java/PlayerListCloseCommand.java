/**
 * Right soft key of PlayerListScreen: on a chat tab it closes that tab, and on the list tab it
 * closes the screen.
 */
final class PlayerListCloseCommand extends MenuCommand {
	private final PlayerListScreen screen;

	PlayerListCloseCommand(PlayerListScreen screen, String caption) {
		super(caption);
		this.screen = screen;
	}

	public final void execute() {
		// Removes the history by the tab's name, then the id and unread flag at tab - 1, then the
		// name at tab. This keeps the three vectors aligned, and the name is read before it is
		// removed.
		if (PlayerListScreen.getCurrentTab(this.screen) > 0) {
			PlayerListScreen.getMessagesByFriend(this.screen).remove(
					PlayerListScreen.getTabNames(this.screen).elementAt(
							PlayerListScreen.getCurrentTab(this.screen)));
			PlayerListScreen.getTabIds(this.screen).removeElementAt(
					PlayerListScreen.getCurrentTab(this.screen) - 1);
			PlayerListScreen.getUnreadFlags(this.screen).removeElementAt(
					PlayerListScreen.getCurrentTab(this.screen) - 1);
			PlayerListScreen.getTabNames(this.screen).removeElementAt(
					PlayerListScreen.getCurrentTab(this.screen));
			// Shows the tab to the left of the one just closed.
			this.screen.switchTab(PlayerListScreen.getCurrentTab(this.screen) - 1);
		} else {
			PlayerListScreen.closeScreen(this.screen);
		}
	}
}
