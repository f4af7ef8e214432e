/**
 * Menu command that opens the CaroTableScreen's menu.
 */
final class CaroTableMenuCommand extends MenuCommand2 {
   private final CaroTableScreen table;

   CaroTableMenuCommand(CaroTableScreen owner, String title) {
      super(title);
      this.table = owner;
   }

   public final void execute() {
      CaroTableScreen.showMenu(this.table);
   }
}
