import java.util.Vector;

/**
 * Requests data for every other seated player, then shows a popup.
 */
final class ClearPlayersAction extends MenuCommand2 {
   private final MenuHandler menu;

   ClearPlayersAction(MenuHandler owner, String title) {
      super(title);
      this.menu = owner;
   }

   public final void execute() {
      MenuHandler menu = this.menu;
      Vector menuDef = new Vector();

      for(int i = 0; i < menu.players.size(); ++i) {
         Player player = (Player)menu.players.elementAt(i);
         // Skips the selected room's id and empty seats marked -1.
         if (player.id != MainController.selectedRoom.id && player.id != -1) {
            GameMidlet2.showPleaseWait();
            PacketSender3.getInstance().sendInt34(player.id);
            FriendInfoScreen.avatarId = player.rank;
         }
      }

      // The popup list is always empty.
      Screen.mainMenu.open(menuDef, 0);
   }
}
