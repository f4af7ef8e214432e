final class ReadyCommand2 extends MenuCommand2 {

	private final RoomScreen target;

	ReadyCommand2(RoomScreen screen, String label) {
		super(label);
		target = screen;
	}

	/**
	 * Hands the ready attempt to RoomScreen for the screen given at construction.
	 */
	public final void execute() {
		RoomScreen.tryReady(target);
	}
}
