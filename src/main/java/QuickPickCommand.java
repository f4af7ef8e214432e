/**
 * Menu command that triggers Match.quickPick for its owner.
 */
final class QuickPickCommand extends MenuCommand {
   private final Match owner;

   QuickPickCommand(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      // A static call with the owner passed in, not an instance method.
      Match.quickPick(this.owner);
   }
}
