/**
 * Copies the first six default key codes over the owner's key array, then repaints the game canvas
 * so the restored keys show.
 */
final class ResetKeysCommand extends MenuCommand {
    private final KeyConfigScreen owner;

    ResetKeysCommand(KeyConfigScreen owner, String s) {
        super(s);
        this.owner = owner;
    }

    public final void execute() {
        for (int i = 0; i < 6; i++) {
            KeyConfigScreen.getKeys(owner)[i] = KeyConfigScreen.getDefaultKeys()[i];
        }
        MainController.gameCanvas.repaint();
    }
}
