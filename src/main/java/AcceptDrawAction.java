/**
 * The owner argument is not stored; the ids come from the chess screen singleton.
 */
final class AcceptDrawAction extends MenuCommand {

    AcceptDrawAction(ChessActions owner, // outer instance
            String caption) {
        super(caption);
    }

    public final void execute() {
        // Closes the dialog before accepting the draw.
        Screen.clearOverlay();
        ChessSender.getInstance().sendDrawAnswer(ChessScreen.getInstance().roomId, ChessScreen.getInstance().tableId, true);
    }
}
