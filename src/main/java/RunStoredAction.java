/**
 * Menu command that runs the Action given at construction; the owner argument is ignored.
 */
final class RunStoredAction extends MenuCommand {
   private final Action action;

   RunStoredAction(LobbyActions owner, String title, Action action) {
      super(title);
      this.action = action;
   }

   public final void execute() {
      this.action.execute();
   }
}
