/**
 * Shows a notice naming the player, then sends a friend request for the PlayerInfoScreen's userId.
 */
final class PlayerInfoAddFriendAction implements Action {

	private final PlayerInfoScreen screen;

	PlayerInfoAddFriendAction(PlayerInfoScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		MainController.showNotice(new StringBuffer().append("Đang thêm ")
				.append(screen.name).toString());
		RequestSender.getInstance().sendAddFriend(screen.userId);
	}
}
