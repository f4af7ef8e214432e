final class ExitGameAction2 extends MenuCommand2 {

    ExitGameAction2(RoomMessageHandler handler, String label) {
        super(label);
    }

    public final void execute() {
        // Sends the region with flag false, then closes the screen.
        NetworkHub.getInstance().sendRegion(GameController2.getInstance().regionX, GameController2.getInstance().regionY, false);
        Screen.dismiss();
    }
}
