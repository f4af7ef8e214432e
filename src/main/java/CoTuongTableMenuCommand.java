/**
 * A menu entry that opens the table's own menu by passing its stored screen to the static
 * showMenu.
 */
final class CoTuongTableMenuCommand extends MenuCommand{
   private final CoTuongTableScreen owner;

   CoTuongTableMenuCommand(CoTuongTableScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      CoTuongTableScreen.showMenu(owner);
   }
}
