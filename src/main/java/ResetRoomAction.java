final class ResetRoomAction extends MenuCommand2 {

    private final BlockGameScreen room;

    ResetRoomAction(BlockGameScreen screen, String label) {
        super(label);
        this.room = screen;
    }

    public final void execute() {
        // Shows the game, leaves the table, then asks for the table list of the same region.
        this.room.showGame();
        MainController.showNotice("R\u1eddi b\u00e0n");
        PacketSender3.getInstance().sendByteByte(this.room.regionX, this.room.regionY);
        MainController.showNotice("L\u1ea5y danh s\u00e1ch b\u00e0n..");
        PacketSender3.getInstance().sendByte7(this.room.regionX);
    }
}
