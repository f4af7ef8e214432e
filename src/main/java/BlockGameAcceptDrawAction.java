final class BlockGameAcceptDrawAction extends MenuCommand {

    /**
     * The handler argument is not stored; the ids come from the game screen singleton.
     */
    BlockGameAcceptDrawAction(TableHandler handler, String label) {
        super(label);
    }

    public final void execute() {
        // Closes the current screen before sending the room and table ids with flag true.
        Screen.clearOverlay();
        BlockGameSender.getInstance().sendDrawAnswer(BlockGameScreen.getInstance().roomId, BlockGameScreen.getInstance().tableId, true);
    }
}
