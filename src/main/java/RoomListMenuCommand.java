/*
 * Opens the room list's popup menu with three entries, each built with this command: find a table
 * automatically, refresh the list, and other functions.
 */
import java.util.Vector;

final class RoomListMenuCommand extends MenuCommand {

    private final RoomListScreen screen;

    RoomListMenuCommand(RoomListScreen screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void execute() {
        Vector items = new Vector();
        items.addElement(new AutoFindTableAction(this, "Tự tìm bàn chơi"));
        items.addElement(new RequestRoomListAction(this, "Cập nhật danh sách"));
        items.addElement(new MoreFunctionsCommand(this, "Chức năng khác"));
        Screen.mainMenu.open(items, 0);
    }

    /**
     * Static accessor that gives code holding this command the RoomListScreen it was built for.
     */
    static RoomListScreen getScreen(RoomListMenuCommand command) {
        return command.screen;
    }
}
