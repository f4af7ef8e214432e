final class CaroZoomCancelCommand extends MenuCommand2 {
   private final CaroScreen game;

   CaroZoomCancelCommand(CaroScreen game, String label) {
      super(label);
      this.game = game;
   }

   public final void execute() {
      // Commits the pending action as the current state before recalculating layout.
      CaroCell.cellSize = this.game.savedCellSize;
      CaroScreen.callRecalcLayout(this.game);
      Screen.clearOverlay();
   }
}
