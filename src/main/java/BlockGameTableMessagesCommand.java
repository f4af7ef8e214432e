/**
 * Menu command whose execute switches to the shared message screen through MainController,
 * whatever table it was built with.
 */
final class BlockGameTableMessagesCommand extends MenuCommand {
	private final BlockGameTableScreen table;

	BlockGameTableMessagesCommand(BlockGameTableScreen table, String name) {
		super(name);
		this.table = table;
	}

	public final void execute() {
		MainController.showMessageScreen();
	}
}
