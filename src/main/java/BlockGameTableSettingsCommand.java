/*
 * Opens the block game table settings menu. The bet, time and password entries hold this command
 * and reach the table through the static getTable.
 */
import java.util.Vector;

final class BlockGameTableSettingsCommand extends MenuCommand {

    private final BlockGameTableScreen table;

    BlockGameTableSettingsCommand(BlockGameTableScreen table, String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        Vector v = new Vector();

        BlockGameTableBetDialogCommand betAmountItem = new BlockGameTableBetDialogCommand(this, "\u0110\u1eb7t ti\u1ec1n c\u01b0\u1ee3c");

        BlockGameTableSpeedMenuCommand waitTimeItem = new BlockGameTableSpeedMenuCommand(this, "\u0110\u1eb7t th\u1eddi gian");

        BlockGameTablePasswordDialogCommand changePasswordItem = new BlockGameTablePasswordDialogCommand(this, "\u0110\u1eb7t m\u1eadt kh\u1ea9u");

        // Only the host, whose hostId matches the signed-in user's id, gets the three editing
        // entries.
        if (this.table.hostId == MainController.user.id) {
            v.addElement(betAmountItem);
            v.addElement(waitTimeItem);
            v.addElement(changePasswordItem);

        }
        // The key settings entry is always added, so anyone else sees a one-item menu.
        v.addElement(this.table.keySettingItem);

        Screen.mainMenu.open(v, 0);
    }

    static BlockGameTableScreen getTable(BlockGameTableSettingsCommand a) {
        return a.table;
    }
}
