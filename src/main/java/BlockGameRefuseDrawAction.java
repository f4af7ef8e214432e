final class BlockGameRefuseDrawAction extends MenuCommand {

    /**
     * The handler argument is not stored; the ids come from the game screen singleton.
     */
    BlockGameRefuseDrawAction(TableHandler handler, String label) {
        super(label);
    }

    public final void execute() {
        // Sends the room and table ids with flag false before closing the screen.
        BlockGameSender.getInstance().sendDrawAnswer(BlockGameScreen.getInstance().roomId, BlockGameScreen.getInstance().tableId, false);
        Screen.clearOverlay();
    }
}
