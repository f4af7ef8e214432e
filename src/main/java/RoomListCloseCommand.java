/**
 * Leaves the room list by opening the game picker with -1.
 */
final class RoomListCloseCommand extends MenuCommand {
    RoomListCloseCommand(RoomListScreen screen, String text) {
        super(text);
    }

    public final void execute() {
        MainController.showGamePicker(-1);
    }
}
