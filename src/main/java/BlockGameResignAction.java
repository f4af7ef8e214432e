/**
 * Menu entry that resigns by sending the held screen's room and table ids through BlockGameSender;
 * the screen is kept from construction.
 */
final class BlockGameResignAction extends MenuCommand {

    private final BlockGameScreen screen;

    BlockGameResignAction(BlockGameScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void execute() {
        // Sends the room and table ids.
        BlockGameSender.getInstance().sendResign(this.screen.roomId, this.screen.tableId);
    }
}
