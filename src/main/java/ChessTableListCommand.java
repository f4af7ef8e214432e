final class ChessTableListCommand extends MenuCommand {

    /**
     * The owner argument is not stored; only the label is kept.
     */
    ChessTableListCommand(ChessActions owner, // outer instance
             String s) {
        super(s);
    }

    public final void execute() {
        // Returns to the main view unless the chess game or chess table screen is showing, then
        // requests the table list.
        if (!Screen.isScreen(ChessScreen.getInstance()) && !Screen.isScreen(ChessTableScreen.getInstance())) {
            Screen.getScreen().goBack(null);
        }
        MainController.showNotice("Lấy danh sách bàn..");
        // The table screen's roomId is used even after going back, so the table list for the last
        // room is requested.
        RequestSender.getInstance().requestTableList(ChessTableScreen.getInstance().roomId);
    }
}
