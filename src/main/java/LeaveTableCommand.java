final class LeaveTableCommand extends MenuCommand2 {

	LeaveTableCommand(FriendsMenuCommand owner, String text) {
		super(text);
	}

	public final void execute() {
		MainController.showPleaseWait();
		// The please-wait screen stays until a reply arrives.
		PacketSender3.getInstance().sendPacket78();
	}
}
