final class FastSpeedCommand extends MenuCommand2 {

	private final RoomScreen owner;

	FastSpeedCommand(final RoomScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.defaultState = 0;
	}
}
