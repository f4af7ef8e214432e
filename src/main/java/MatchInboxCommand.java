/**
 * Menu command that opens the controller's info (messages) screen.
 */
final class MatchInboxCommand extends MenuCommand {
   private final Match owner;

   MatchInboxCommand(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      // Opens the controller's single message screen, the same for every match.
      MainController.showMessageScreen();
   }
}
