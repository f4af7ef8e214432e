/**
 * Sends a kick request for the chosen Player's id at the CardTable's room and table.
 */
final class CardTableKickCommand extends MenuCommand {
   private final Player player;
   private final CardTable table;

   CardTableKickCommand(CardTable table, String title, Player player) {
      super(title);
      this.table = table;
      this.player = player;
   }

   public final void execute() {
      RequestSender.getInstance().sendKick(this.table.roomId, this.table.tableNo, this.player.id);
   }
}
