/**
 * Forwards to the room list's onOk, which requests the selected room's tables.
 */
final class EnterCommand extends MenuCommand {

    private final RoomListScreen screen;

    EnterCommand(RoomListScreen screen, String text) {
        super(text);
        this.screen = screen;
    }

    public final void execute() {
        this.screen.onOk();
    }
}
