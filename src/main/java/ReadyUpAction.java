/**
 * Menu command that passes its owning Match to Match.readyUp.
 */
final class ReadyUpAction extends MenuCommand {
   private final Match owner;

   ReadyUpAction(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      Match.readyUp(this.owner);
   }
}
