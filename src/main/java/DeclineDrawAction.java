/**
 * Menu entry that reconnects to the room and player currently held by the chess screen.
 */
final class DeclineDrawAction extends MenuCommand {
    DeclineDrawAction(ChessActions roomActions, String caption) {
        super(caption);
    }

    public final void execute() {
        // The third argument is always false from this entry.
        ChessSender.getInstance().sendDrawAnswer(
            ChessScreen.getInstance().roomId,
            ChessScreen.getInstance().playerId,
            false);
        Screen.clearOverlay();
    }
}
