/**
 * Menu command that offers a draw; the game menu lists it only on the user's own turn.
 */
final class CoTuongOfferDrawCommand extends MenuCommand {

    private final CoTuongScreen table;

    CoTuongOfferDrawCommand(CoTuongScreen table, String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        // Sends the table's room and table ids to offer a draw.
        BoardGameSender.getInstance().sendDrawOffer(this.table.roomId, this.table.tableId);
    }
}
