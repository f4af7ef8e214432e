final class ExitGameAction2 extends MenuCommand2 {

    ExitGameAction2(RoomMessageHandler handler, String label) {
        super(label);
    }

    public final void execute() {
        // Sends the region with flag false, then closes the screen.
        NetworkHub.getInstance().sendActionWithFlag(GameController2.getInstance().roomId, GameController2.getInstance().seatId, false);
        Screen.clearOverlay();
    }
}
