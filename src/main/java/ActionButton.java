/**
 * Menu command that runs the Action supplied at construction; the screen argument is not kept.
 */
final class ActionButton extends MenuCommand {

   private final Action action;


   ActionButton(RechargeScreen screen, String caption, Action action) {
      super(caption);
      this.action = action;
   }

   public final void execute() {
      this.action.execute();
   }
}
