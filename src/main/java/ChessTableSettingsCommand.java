/*
 * Settings submenu for a chess table, added to the main menu only for the host: execute opens bet,
 * speed and password commands, each built around this command and reaching the table through
 * getScreen.
 */
import java.util.Vector;

final class ChessTableSettingsCommand extends MenuCommand {

    private final ChessTableScreen screen;

    ChessTableSettingsCommand(ChessTableScreen screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void execute() {
        Vector items = new Vector();
        ChessTableBetDialogCommand betCmd = new ChessTableBetDialogCommand(this, "Đặt tiền cược");
        ChessTableSpeedMenuCommand timerCmd = new ChessTableSpeedMenuCommand(this, "Đặt thời gian");
        ChessTablePasswordDialogCommand passCmd = new ChessTablePasswordDialogCommand(this, "Đặt mật khẩu");
        items.addElement(betCmd);
        items.addElement(timerCmd);
        items.addElement(passCmd);
        Screen.mainMenu.open(items, 0);
    }

    /**
     * Static accessor so the three child commands can reach the private screen; they hold this
     * command, not the table.
     */
    static ChessTableScreen getScreen(ChessTableSettingsCommand command) {
        return command.screen;
    }
}
