final class TopRichCommand extends MenuCommand2 {
    TopRichCommand(RoomListScreen screen, String text) {
        super(text);
    }

    public final void execute() {
        MainController.showPleaseWait();
        // Requests the richest-players list with the argument 0.
        PacketSender3.getInstance().sendInt31(0);
    }
}
