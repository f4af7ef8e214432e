final class BlockGameResignAction extends MenuCommand2 {

    private final BlockGameScreen screen;

    BlockGameResignAction(BlockGameScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void execute() {
        // Sends the room's region x and y.
        MessageSender.getInstance().sendTwoBytes(this.screen.roomId, this.screen.tableId);
    }
}
