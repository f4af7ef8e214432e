final class RemoveEntryCommand extends MenuCommand2 {
	private final FriendChatScreen lobby;

	RemoveEntryCommand(FriendChatScreen screen, String caption) {
		super(caption);
		this.lobby = screen;
	}

	public final void execute() {
		// Tab 0 has no friend entry, so it resets the whole screen instead of removing a tab.
		if (FriendChatScreen.getCurrentTab(this.lobby) > 0) {
			FriendChatScreen.getMessagesByFriend(this.lobby).remove(
					FriendChatScreen.getTabNames(this.lobby).elementAt(
							FriendChatScreen.getCurrentTab(this.lobby)));
			// Id and unread lists have no entry for tab 0, hence the index minus one.
			FriendChatScreen.getTabIds(this.lobby).removeElementAt(
					FriendChatScreen.getCurrentTab(this.lobby) - 1);
			FriendChatScreen.getUnreadFlags(this.lobby).removeElementAt(
					FriendChatScreen.getCurrentTab(this.lobby) - 1);
			// Names are removed last because the earlier lookups read the name at the current tab.
			FriendChatScreen.getTabNames(this.lobby).removeElementAt(
					FriendChatScreen.getCurrentTab(this.lobby));
			this.lobby.switchTab(FriendChatScreen.getCurrentTab(this.lobby) - 1);
		} else {
			FriendChatScreen.closeScreen(this.lobby);
		}
	}
}
