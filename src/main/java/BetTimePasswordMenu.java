import java.util.Vector;

/**
 * Opens a popup with bet, time and password items for the MenuHandler.
 */
final class BetTimePasswordMenu extends MenuCommand2 {
   private final MenuHandler owner;

   BetTimePasswordMenu(MenuHandler owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      Vector vector = new Vector();
      RoomBetCommand betMenu = new RoomBetCommand(this, "Đặt tiền cược");
      RoomTimeCommand timeMenu = new RoomTimeCommand(this, "Đặt thời gian");
      RoomPasswordCommand passwordMenu = new RoomPasswordCommand(this, "Đặt mật khẩu");
      vector.addElement(betMenu);
      vector.addElement(timeMenu);
      vector.addElement(passwordMenu);
      Screen.popupMenu.show(vector, 0);
   }

   /**
    * Lets the popup's sub-commands reach this menu's MenuHandler.
    */
   static MenuHandler getOwner(BetTimePasswordMenu menu) {
      return menu.owner;
   }
}
