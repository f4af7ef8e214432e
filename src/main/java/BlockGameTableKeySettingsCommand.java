final class BlockGameTableKeySettingsCommand extends MenuCommand {

    /**
     * Fixed at construction, so the command always opens the settings for this table.
     */
    private final BlockGameTableScreen table;

    BlockGameTableKeySettingsCommand(BlockGameTableScreen table, String label) {
        super(label);
        this.table = table;
    }

    /**
     * Delegates to the static BlockGameTableScreen.showKeySettings with the table given at construction.
     */
    public final void execute() {
        BlockGameTableScreen.showKeySettings(this.table);
    }
}
