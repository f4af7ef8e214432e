final class ExitLobbyAction extends MenuCommand2 {

    ExitLobbyAction(TableHandler handler, String label) {
        super(label);
    }

    public final void execute() {
        // Sends the region with flag false before closing the screen.
        MessageSender.getInstance().sendTwoBytesWithFlag(BlockGameScreen.getInstance().regionX, BlockGameScreen.getInstance().regionY, false);
        Screen.clearOverlay();
    }
}
