final class EnterRoomAction extends MenuCommand2 {

    EnterRoomAction(RoomActions owner, // outer instance
            String s) {
        super(s);
    }

    public final void execute() {
        // Closes the current screen before opening the chosen room.
        Screen.closeScreen();
        Navigator2.getInstance().open(ChessScreen.getInstance().roomId, ChessScreen.getInstance().playerId, true);
    }
}
