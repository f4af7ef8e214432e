/**
 * Menu entry that prompts for the password of the block game table.
 */
final class BlockGameTablePasswordDialogCommand extends MenuCommand {
    /**
     * Holds the settings command, not the screen, and reaches the screen through getTable when
     * executed.
     */
    private final BlockGameTableSettingsCommand table;

    BlockGameTablePasswordDialogCommand(BlockGameTableSettingsCommand table, String caption) {
        super(caption);
        this.table = table;
    }

    public final void execute() {
        BlockGameTableScreen.askPassword(
            BlockGameTableSettingsCommand.getTable(table));
    }
}
