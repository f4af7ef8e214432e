final class AcceptDrawAction extends MenuCommand2 {

    AcceptDrawAction(RoomActions owner, // outer instance
            String s) {
        super(s);
    }

    public final void execute() {
        // Closes the current screen before opening the chosen room.
        Screen.closeScreen();
        Navigator2.getInstance().open(ChessScreen.getInstance().roomId, ChessScreen.getInstance().playerId, true);
    }
}
