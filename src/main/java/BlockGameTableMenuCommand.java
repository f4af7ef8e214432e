/**
 * Menu entry bound to one table screen, fixed at construction because the field is final.
 */
final class BlockGameTableMenuCommand extends MenuCommand {

    private final BlockGameTableScreen table;

    BlockGameTableMenuCommand(BlockGameTableScreen table, String label) {
        super(label);
        this.table = table;
    }

    /**
     * Opens the menu of the block game table given at construction through
     * BlockGameTableScreen.showMenu.
     */
    public final void execute() {
        BlockGameTableScreen.showMenu(this.table);
    }
}
