final class JoinTableAction extends MenuCommand2 {

    JoinTableAction(TableHandler handler, String label) {
        super(label);
    }

    public final void execute() {
        // Closes the current screen before sending the region with flag true.
        Screen.clearOverlay();
        MessageSender.getInstance().sendTwoBytesWithFlag(BlockGameScreen.getInstance().regionX, BlockGameScreen.getInstance().regionY, true);
    }
}
