/**
 * Menu command that asks the owning table screen to notify its players.
 */
final class ReloadCommand extends MenuCommand2 {
	private final TableScreen owner;

	ReloadCommand(TableScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		this.owner.notifyPlayers();
	}
}
