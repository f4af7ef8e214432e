import java.util.Vector;

/**
 * Opens a popup with bet, time and password items for the CaroTableScreen.
 */
final class BetTimePasswordMenu extends MenuCommand {
   private final CaroTableScreen owner;

   BetTimePasswordMenu(CaroTableScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      Vector vector = new Vector();
      CaroBetDialogCommand betMenu = new CaroBetDialogCommand(this, "Đặt tiền cược");
      CaroSpeedMenuCommand timeMenu = new CaroSpeedMenuCommand(this, "Đặt thời gian");
      CaroPasswordDialogCommand passwordMenu = new CaroPasswordDialogCommand(this, "Đặt mật khẩu");
      vector.addElement(betMenu);
      vector.addElement(timeMenu);
      vector.addElement(passwordMenu);
      Screen.mainMenu.open(vector, 0);
   }

   /**
    * Lets the popup's sub-commands reach this menu's CaroTableScreen.
    */
   static CaroTableScreen getOwner(BetTimePasswordMenu menu) {
      return menu.owner;
   }
}
