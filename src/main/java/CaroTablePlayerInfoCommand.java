import java.util.Vector;

/**
 * Lists every other seated player in a popup; choosing one requests that player's data.
 */
final class CaroTablePlayerInfoCommand extends MenuCommand {
   private final CaroTableScreen table;

   CaroTablePlayerInfoCommand(CaroTableScreen owner, String title) {
      super(title);
      this.table = owner;
   }

   public final void execute() {
      CaroTableScreen table = this.table;
      // Entries follow seat order.
      Vector menuDef = new Vector();

      for(int i = 0; i < table.players.size(); ++i) {
         Player player = (Player)table.players.elementAt(i);
         // Skips the user's id and empty seats marked -1.
         if (player.id != MainController.user.id && player.id != -1) {
            menuDef.addElement(new SelectPlayerCommand(null, player.name, player));
         }
      }

      // showMenu offers this only when every seat is filled, so at least one other player is
      // normally listed.
      Screen.mainMenu.open(menuDef, 0);
   }
}
