/**
 * Menu entry that asks for a bet amount for the block game table.
 */
final class BlockGameTableBetDialogCommand extends MenuCommand {
    private final BlockGameTableSettingsCommand table;

    /**
     * The owner is a settings command. getTable resolves the block game table from it.
     */
    BlockGameTableBetDialogCommand(BlockGameTableSettingsCommand table, String caption) {
        super(caption);
        this.table = table;
    }

    public final void execute() {
        // Same prompt as the menu version, but the OK command targets the block game table.
        MainController.showInputDialog("S\u1ed1 ti\u1ec1n c\u01b0\u1ee3c",
            new BetCommand(BlockGameTableSettingsCommand.getTable(table), "OK"), GameApp.cancelCommand, 1);
    }
}
