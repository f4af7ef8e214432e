/**
 * Menu command that repaints the game canvas first, then passes action code 6 to its
 * BlockGameScreen's handleAction.
 */
final class BlockGameDropAction extends MenuCommand {
    private final BlockGameScreen screen;

    BlockGameDropAction(BlockGameScreen screen, String caption) {
        super(caption);
        this.screen = screen;
    }

    public final void execute() {
        MainController.gameCanvas.repaint();
        screen.handleAction(6);
    }
}
