/**
 * Menu entry that opens the speed menu for the block game table.
 */
final class BlockGameTableSpeedMenuCommand extends MenuCommand {
    private final BlockGameTableSettingsCommand table;

    BlockGameTableSpeedMenuCommand(BlockGameTableSettingsCommand table, String caption) {
        super(caption);
        this.table = table;
    }

    /**
     * Goes through getTable because it holds the settings command rather than the screen.
     */
    public final void execute() {
        BlockGameTableScreen
            .showSpeedMenu(BlockGameTableSettingsCommand.getTable(table));
    }
}
