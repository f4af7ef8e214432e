final class CaroZoomCancelCommand extends MenuCommand {
   /**
    * Pairs with CaroZoomButton, which saves the size this command restores.
    */
   private final CaroScreen game;

   CaroZoomCancelCommand(CaroScreen game, String label) {
      super(label);
      this.game = game;
   }

   public final void execute() {
      // Restores the cell size saved when the popup opened, then recalculates the layout.
      CaroCell.cellSize = this.game.savedCellSize;
      CaroScreen.callRecalcLayout(this.game);
      Screen.clearOverlay();
   }
}
