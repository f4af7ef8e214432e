final class JoinTableCommand extends MenuCommand2 {

    private final WaitingScreen table;

    JoinTableCommand(WaitingScreen table, String label) {
        super(label);
        this.table = table;
    }

    public final void execute() {
        // Sends the table's zone and channel to resign the game.
        BoardGameSender.getInstance().sendResign(this.table.zoneId, this.table.channel);
    }
}
