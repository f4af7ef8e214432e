/**
 * Menu command that asks its owning chess screen to build the player menu when executed.
 */
final class ChessInfoCommand extends MenuCommand {
	private final ChessScreen owner;

	ChessInfoCommand(ChessScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		this.owner.buildPlayerMenu();
	}
}
