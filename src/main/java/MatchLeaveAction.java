/**
 * Action that makes the match given at construction leave its table.
 */
final class MatchLeaveAction implements Action {

   private final Match target;


   MatchLeaveAction(Match match) {
      this.target = match;
   }

   public final void execute() {
      this.target.leaveTable();
   }
}
