/**
 * Menu command that only opens the message screen through the static showMessages; owner is
 * never used.
 */
final class ChessMessagesCommand extends MenuCommand {
	private final ChessScreen owner;

	ChessMessagesCommand(ChessScreen owner, String title) {
		super(title);
		this.owner = owner;
	}

	/**
	 * This is a static call, so it behaves the same whichever screen built the command.
	 */
	public final void execute() {
		ChessScreen.showMessages();
	}
}
