final class AcceptDrawAction extends MenuCommand2 {

    AcceptDrawAction(ChessActions owner, // outer instance
            String caption) {
        super(caption);
    }

    public final void execute() {
        // Closes the dialog before accepting the draw.
        Screen.clearOverlay();
        Navigator2.getInstance().sendAction(ChessScreen.getInstance().roomId, ChessScreen.getInstance().playerId, true);
    }
}
