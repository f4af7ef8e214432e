/**
 * Menu command that builds the player menu for its owning screen.
 */
final class GameActionCommand extends MenuCommand2 {
	private final ChessScreen owner;

	GameActionCommand(ChessScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		this.owner.buildPlayerMenu();
	}
}
