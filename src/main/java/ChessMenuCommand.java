/**
 * Menu command that opens the game menu of the chess screen it was built with.
 */
final class ChessMenuCommand extends MenuCommand{
   private final ChessScreen owner;

   ChessMenuCommand(ChessScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.showGameMenu();
   }
}
