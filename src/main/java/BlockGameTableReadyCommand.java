/**
 * Menu entry that passes its stored table to the static BlockGameTableScreen.toggleReady when
 * chosen.
 */
final class BlockGameTableReadyCommand extends MenuCommand {
	private final BlockGameTableScreen table;

	BlockGameTableReadyCommand(BlockGameTableScreen table, String name) {
		super(name);
		this.table = table;
	}

	public final void execute() {
		BlockGameTableScreen.toggleReady(this.table);
	}
}
