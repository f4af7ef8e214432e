/**
 * Menu command whose execute calls onExit on the BlockGameScreen it was built with.
 */
final class CloseAction extends MenuCommand {
    private final BlockGameScreen screen;

    CloseAction(BlockGameScreen screen, String caption) {
        super(caption);
        this.screen = screen;
    }

    public final void execute() {
        screen.onExit();
    }
}
