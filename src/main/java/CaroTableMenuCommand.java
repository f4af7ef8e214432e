/**
 * Menu command that opens the CaroTableScreen's menu.
 */
final class CaroTableMenuCommand extends MenuCommand {
   private final CaroTableScreen table;

   CaroTableMenuCommand(CaroTableScreen owner, String title) {
      super(title);
      this.table = owner;
   }

   public final void execute() {
      // Uses the static showMenu, which builds entries from the current seats.
      CaroTableScreen.showMenu(this.table);
   }
}
