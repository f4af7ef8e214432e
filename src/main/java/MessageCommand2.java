final class MessageCommand2 extends MenuCommand2 {

	private final RoomScreen owner;

	MessageCommand2(final RoomScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		MainController.showMessageScreen();
	}
}
