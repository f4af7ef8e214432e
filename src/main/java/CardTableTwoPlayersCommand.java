/**
 * Sends the table's room and table numbers to PhomSender with a player count of two.
 */
final class CardTableTwoPlayersCommand extends MenuCommand {
   private final CardTable table;

   CardTableTwoPlayersCommand(CardTable table, String title) {
      super(title);
      this.table = table;
   }

   public final void execute() {
      PhomSender.getInstance().sendPlayerCount(this.table.roomId, this.table.tableNo, 2);
   }
}
