final class ChessTableLeaveCommand extends MenuCommand {
    private final ChessTableScreen screen;

    ChessTableLeaveCommand(ChessTableScreen screen, String text) {
        super(text);
        this.screen = screen;
    }

    /**
     * Sends the table action and then re-requests the room by roomId, so the table list reloads
     * after leaving.
     */
    public final void execute() {
        ChessTableScreen scr = this.screen;
        // The waiting notice goes up first. Both requests then use the room and table ids read
        // once into scr.
        MainController.showNotice("Đang rời bàn...");
        RequestSender.getInstance().sendLeaveTable(scr.roomId, scr.tableId);
        RequestSender.getInstance().requestTableList(scr.roomId);
    }
}
