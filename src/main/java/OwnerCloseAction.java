/**
 * Menu command that closes the owning Match when chosen.
 */
final class OwnerCloseAction extends MenuCommand2 {
   private final Match owner;

   OwnerCloseAction(Match board, String title) {
      super(title);
      this.owner = board;
   }

   public final void execute() {
      this.owner.leaveTable();
   }
}
