final class ResetTurnAction extends MenuCommand2 {

    private final MenuHandler game;

    ResetTurnAction(MenuHandler game, String label) {
        super(label);
        this.game = game;
    }

    public final void execute() {
        // Sets the game's selected index back to 0.
        game.selectedIndex = 0;
    }
}
