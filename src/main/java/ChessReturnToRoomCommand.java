/**
 * Menu command that returns to the chess table screen through the static returnToRoom; owner goes
 * unused.
 */
final class ChessReturnToRoomCommand extends MenuCommand {
	private final ChessScreen owner;

	ChessReturnToRoomCommand(ChessScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	public final void execute() {
		// The call is static, so the result is the same whichever screen built this command.
		ChessScreen.returnToRoom();
	}
}
