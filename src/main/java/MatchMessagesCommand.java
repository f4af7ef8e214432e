/**
 * Menu command that opens the message screen (MainController.showMessageScreen). Its owner is
 * never read.
 */
final class MatchMessagesCommand extends MenuCommand{
   private final MatchGameMenuCommand owner;

   MatchMessagesCommand(MatchGameMenuCommand owner, String title) {
      super(title);
      this.owner = owner;
   }

   /**
    * Static call, so the same screen opens whichever menu created this command.
    */
   public final void execute() {
      MainController.showMessageScreen();
   }
}
