final class ResetTurnAction extends MenuCommand2 {

    private final MenuHandler game;

    ResetTurnAction(MenuHandler game, String label) {
        super(label);
        this.game = game;
    }

    public final void execute() {
        // Sets the game's mode back to 0.
        game.mode = 0;
    }
}
