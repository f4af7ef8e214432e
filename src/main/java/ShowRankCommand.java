/**
 * Despite its name, this command opens the room's speed menu.
 */
final class ShowRankCommand extends MenuCommand2 {

	private final TableSettingsCommand owner;

	ShowRankCommand(TableSettingsCommand owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void execute() {
		RoomScreen.showSpeedMenu(TableSettingsCommand.getScreen(owner));
	}
}
