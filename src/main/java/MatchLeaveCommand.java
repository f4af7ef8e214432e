/**
 * Menu command that hands leaving the table to its owning Match.
 */
final class MatchLeaveCommand extends MenuCommand {
   private final Match owner;

   MatchLeaveCommand(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.leaveTable();
   }
}
