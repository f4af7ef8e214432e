/**
 * Sets the chess table's speed to 0, the value StartCommand sends when the game starts.
 */
final class FastSpeedCommand extends MenuCommand {

	private final ChessTableScreen owner;

	FastSpeedCommand(final ChessTableScreen owner, final String label) {
		super(label);
		this.owner = owner;
	}

	@Override
	public final void execute() {
		this.owner.speed = 0;
	}
}
