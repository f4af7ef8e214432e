/**
 * Menu command that resigns the current game; the game menu always lists it.
 */
final class CoTuongResignCommand extends MenuCommand {

    private final CoTuongScreen table;

    CoTuongResignCommand(CoTuongScreen table, String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        // Sends the table's room and table ids to resign the game.
        BoardGameSender.getInstance().sendResign(this.table.roomId, this.table.tableId);
    }
}
