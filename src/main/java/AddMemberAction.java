final class AddMemberAction implements Action {

	private final FriendInfoScreen room;

	AddMemberAction(FriendInfoScreen room) {
		this.room = room;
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
