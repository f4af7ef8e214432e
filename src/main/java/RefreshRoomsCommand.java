/**
 * Menu entry that opens the waiting-room screen's menu of other functions.
 */
final class RefreshRoomsCommand extends MenuCommand2 {
    RefreshRoomsCommand(TableMenu tableMenu, String label) {
        super(label);
    }

    public final void execute() {
        MainController.waitingRoomScreen.showMenu();
    }
}
