final class RefreshTableListAction extends MenuCommand {

    RefreshTableListAction(TableHandler handler, String label) {
        super(label);
    }

    public final void execute() {
        // The current screen is cleared unless the block game or block game table is showing.
        if (!Screen.isScreen(BlockGameScreen.getInstance()) && !Screen.isScreen(BlockGameTableScreen.getInstance())) {
            Screen.getScreen().goBack(null);
        }
        MainController.showNotice("L\u1ea5y danh s\u00e1ch b\u00e0n..");
        // Asks for the table list of the block game table's room id.
        RequestSender.getInstance().requestTableList(BlockGameTableScreen.getInstance().roomId);
    }
}
