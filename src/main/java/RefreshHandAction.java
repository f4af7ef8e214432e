/**
 * Menu command that triggers Match.refreshHand for its owner.
 */
final class RefreshHandAction extends MenuCommand2 {
   private final Match owner;

   RefreshHandAction(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      Match.refreshHand(this.owner);
   }
}
