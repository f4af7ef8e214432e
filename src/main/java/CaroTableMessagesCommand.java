/**
 * Menu command that opens the message screen.
 */
final class CaroTableMessagesCommand extends MenuCommand {
   private final CaroTableScreen owner;

   CaroTableMessagesCommand(CaroTableScreen owner, String label) {
      super(label);
      this.owner = owner;
   }

   /**
    * Opens the app-wide message screen, whichever table is shown.
    */
   public final void execute() {
      MainController.showMessageScreen();
   }
}
