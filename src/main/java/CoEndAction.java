/**
 * Action that makes the given match leave its table.
 */
final class CoEndAction implements Action {

   private final Match target;


   CoEndAction(Match match) {
      this.target = match;
   }

   public final void execute() {
      this.target.leaveTable();
   }
}
