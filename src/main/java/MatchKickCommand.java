/**
 * Sends a kick request for the chosen Seat's id, using the owning Match's room and table ids.
 */
final class MatchKickCommand extends MenuCommand {
   private final Match owner;
   private final Seat playerSeat;

   MatchKickCommand(Match owner, String title, Seat seat) {
      super(title);
      this.owner = owner;
      this.playerSeat = seat;
   }

   public final void execute() {
      RequestSender.getInstance().sendKick(this.owner.roomId, this.owner.tableId, this.playerSeat.id);
   }
}
