final class TableMenu2 extends MenuCommand2 {

	private final RoomScreen owner;

	TableMenu2(final RoomScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		RoomScreen.showMainMenu(this.owner);
	}
}
