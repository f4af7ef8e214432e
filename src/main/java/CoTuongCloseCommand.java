/**
 * Menu command that switches the game view back to the table screen.
 */
final class CoTuongCloseCommand extends MenuCommand {

    private final CoTuongScreen table;

    CoTuongCloseCommand(CoTuongScreen table, String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        // Static call; the stored table is not used here.
        CoTuongScreen.returnToTable();
    }
}
