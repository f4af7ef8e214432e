final class BlockGameLeaveAction extends MenuCommand {

    private final BlockGameScreen screen;

    BlockGameLeaveAction(BlockGameScreen screen, String label) {
        super(label);
        this.screen = screen;
    }

    public final void execute() {
        // Ends the game, leaves the table, then asks for the table list of the same room.
        this.screen.endGame();
        // Each notice is shown just before its request, so the status text matches the step in
        // progress.
        MainController.showNotice("R\u1eddi b\u00e0n");
        RequestSender.getInstance().sendLeaveTable(this.screen.roomId, this.screen.tableId);
        MainController.showNotice("L\u1ea5y danh s\u00e1ch b\u00e0n..");
        RequestSender.getInstance().requestTableList(this.screen.roomId);
    }
}
