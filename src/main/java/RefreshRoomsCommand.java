/**
 * Menu entry that clears every seat's ready flag on the waiting-room screen.
 */
final class RefreshRoomsCommand extends MenuCommand2 {
    RefreshRoomsCommand(TableMenu tableMenu, String s) {
        super(s);
    }

    public final void execute() {
        MainController.waitingRoomScreen.clearAllReady();
    }
}
