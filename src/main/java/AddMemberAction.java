final class AddMemberAction implements Action {

	private final FriendInfoScreen room;

	AddMemberAction(FriendInfoScreen screen) {
		this.room = screen;
	}

	/**
	 * Shows the progress notice first, then sends the friend id.
	 */
	public final void execute() {
		MainController.showNotice(new StringBuffer().append("Đang thêm ")
				.append(room.name).toString());
		RequestSender.getInstance().sendAddFriend(room.offset);
	}
}
