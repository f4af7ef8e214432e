/**
 * Closes the owning game list screen.
 */
final class CloseCommand2 extends MenuCommand2 {

   private final GameListScreen owner;

   CloseCommand2(GameListScreen owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
      owner.confirmExit();
   }
}
