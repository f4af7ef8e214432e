final class OkAction extends MenuCommand2 {

    OkAction(RoomActions owner, // outer instance
             String s) {
        super(s);
    }

    public final void execute() {
        // Returns to the main view unless the chess or room screen is showing, then requests the
        // table list.
        if (!Screen.isShown(ChessScreen.getInstance()) && !Screen.isShown(RoomScreen.getInstance())) {
            Screen.getNavigator().show(null);
        }
        MainController.showNotice("Lấy danh sách bàn..");
        PacketSender3.getInstance().sendInt34(RoomScreen.getInstance().slotType);
    }
}
