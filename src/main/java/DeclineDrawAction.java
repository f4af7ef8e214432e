/**
 * Menu entry that reconnects to the room and player currently held by the chess screen.
 */
final class DeclineDrawAction extends MenuCommand2 {
    DeclineDrawAction(ChessActions roomActions, String caption) {
        super(caption);
    }

    public final void execute() {
        // The third argument is always false from this entry.
        Navigator2.getInstance().sendAction(
            ChessScreen.getInstance().roomId,
            ChessScreen.getInstance().playerId,
            false);
        Screen.clearOverlay();
    }
}
