final class SwapCommand extends MenuCommand2 {

	private final RoomScreen owner;

	SwapCommand(final RoomScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		final RoomScreen room = this.owner;
		for (int i = 0; i < room.slots.size(); ++i) {
			final Player player;
			if ((player = (Player) room.slots.elementAt(i)).id != GameApp.user.id) {
				RequestSender.getInstance().sendKick(room.slotType, room.slotSubtype, player.id);
			}
		}
	}
}
