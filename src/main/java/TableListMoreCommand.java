/**
 * Menu entry that opens the room list screen's menu of other functions.
 */
final class TableListMoreCommand extends MenuCommand {
    TableListMoreCommand(TableListMenuCommand tableMenu, String label) {
        super(label);
    }

    /**
     * The menu parameter is unused; it acts on MainController's waiting room screen.
     */
    public final void execute() {
        MainController.waitingRoomScreen.showMenu();
    }
}
