import java.util.Vector;

final class TableSettingsCommand extends MenuCommand2 {

    private final RoomScreen screen;

    TableSettingsCommand(RoomScreen screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * A submenu whose items receive this command so they can reach the screen through getScreen.
     */
    public final void execute() {
        Vector items = new Vector();
        DepositCommand betCmd = new DepositCommand(this, "Đặt tiền cược");
        ShowRankCommand timerCmd = new ShowRankCommand(this, "Đặt thời gian");
        ResignCommand passCmd = new ResignCommand(this, "Đặt mật khẩu");
        items.addElement(betCmd);
        items.addElement(timerCmd);
        items.addElement(passCmd);
        Screen.mainMenu.open(items, 0);
    }

    /**
     * A static accessor that lets the submenu commands reach the owning screen.
     */
    static RoomScreen getScreen(TableSettingsCommand command) {
        return command.screen;
    }
}
