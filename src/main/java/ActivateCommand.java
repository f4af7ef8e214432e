/**
 * Menu command that, when executed, calls ChessScreen.triggerTap with the chess screen it was
 * built with.
 */
final class ActivateCommand extends MenuCommand {
	private final ChessScreen owner;

	ActivateCommand(ChessScreen owner, String text) {
		super(text);
		this.owner = owner;
	}

	public final void execute() {
		ChessScreen.triggerTap(this.owner);
	}
}
