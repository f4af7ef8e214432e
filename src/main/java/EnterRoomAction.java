final class EnterRoomAction extends MenuCommand2 {

    private final BlockGameScreen room;

    EnterRoomAction(BlockGameScreen screen, String label) {
        super(label);
        this.room = screen;
    }

    public final void execute() {
        // Sends the room's region x and y.
        MessageSender.getInstance().sendTwoBytes(this.room.regionX, this.room.regionY);
    }
}
