final class ShowScreenCommand extends MenuCommand {

    private final GameController screen;

    ShowScreenCommand(GameController screen, String s) {
        super(s);
        this.screen = screen;
    }

    public final void execute() {
        // Delegates to the controller given at construction.
        this.screen.showScreen();
    }
}
