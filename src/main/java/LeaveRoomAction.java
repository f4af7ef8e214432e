/**
 * Menu entry that opens the speed menu for the table's ready screen.
 */
final class LeaveRoomAction extends MenuCommand2 {
    private final TableSettingsAction table;

    LeaveRoomAction(TableSettingsAction table, String caption) {
        super(caption);
        this.table = table;
    }

    public final void execute() {
        ReadyScreen
            .showSpeedMenu(TableSettingsAction.getTable(table));
    }
}
