final class SaveAction extends MenuCommand2 {
   private final GameController2 game;

   SaveAction(GameController2 game, String label) {
      super(label);
      this.game = game;
   }

   public final void execute() {
      // Commits the pending action as the current state before recalculating layout.
      GameState.defaultSize = this.game.pendingCount;
      GameController2.callRecalcLayout(this.game);
      Screen.clearOverlay();
   }
}
