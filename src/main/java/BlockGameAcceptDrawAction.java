final class BlockGameAcceptDrawAction extends MenuCommand2 {

    BlockGameAcceptDrawAction(TableHandler handler, String label) {
        super(label);
    }

    public final void execute() {
        // Closes the current screen before sending the region with flag true.
        Screen.clearOverlay();
        MessageSender.getInstance().sendTwoBytesWithFlag(BlockGameScreen.getInstance().roomId, BlockGameScreen.getInstance().tableId, true);
    }
}
