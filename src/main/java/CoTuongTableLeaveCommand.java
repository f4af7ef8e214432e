/**
 * A menu entry that asks its table screen to leave the table when chosen.
 */
final class CoTuongTableLeaveCommand extends MenuCommand{
   private final CoTuongTableScreen owner;

   CoTuongTableLeaveCommand(CoTuongTableScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.leaveTable();
   }
}
