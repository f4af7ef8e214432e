final class LeaveTableCommand4 extends MenuCommand2 {

    private final WaitingScreen table;

    LeaveTableCommand4(WaitingScreen table, String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        // Sends the table's zone and channel to offer a draw.
        BoardGameSender.getInstance().sendDrawOffer(this.table.zoneId, this.table.channel);
    }
}
