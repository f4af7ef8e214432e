/**
 * Menu command that asks the owning table screen to kick its other players.
 */
final class CoTuongTableKickCommand extends MenuCommand {
	private final CoTuongTableScreen owner;

	CoTuongTableKickCommand(CoTuongTableScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	/**
	 * Sends one kick request for each listed player other than the local user.
	 */
	public final void execute() {
		this.owner.kickOthers();
	}
}
