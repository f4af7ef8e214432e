/**
 * Menu entry that declines the draw offer: sends packet 24 for the chess screen's room and player
 * with accept false, then closes the dialog.
 */
final class DeclineDrawAction extends MenuCommand {
    /**
     * The roomActions argument is not stored; room and table are read from the ChessScreen
     * singleton at execute time.
     */
    DeclineDrawAction(ChessActions roomActions, String caption) {
        super(caption);
    }

    public final void execute() {
        // The third argument is always false from this entry.
        ChessSender.getInstance().sendDrawAnswer(
            ChessScreen.getInstance().roomId,
            ChessScreen.getInstance().tableId,
            false);
        Screen.clearOverlay();
    }
}
