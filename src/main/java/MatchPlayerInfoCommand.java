/**
 * Requests data for the chosen seat's id and remembers that seat's avatar id.
 */
final class MatchPlayerInfoCommand extends MenuCommand {
   private final Seat playerSeat;

   /**
    * The match argument is not stored; execute needs only the seat's id and avatar id.
    */
   MatchPlayerInfoCommand(Match owner, String title, Seat seat) {
      super(title);
      this.playerSeat = seat;
   }

      public final void execute() {
        GameApp.showPleaseWait();
        RequestSender.getInstance().requestPlayerInfo(this.playerSeat.id);
      PlayerInfoScreen.avatarId = this.playerSeat.avatarId;
   }
}
