import java.util.Vector;

/**
 * Opens a popup with bet, time and password items for the CaroTableScreen.
 */
final class BetTimePasswordMenu extends MenuCommand2 {
   private final CaroTableScreen owner;

   BetTimePasswordMenu(CaroTableScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      Vector vector = new Vector();
      BetAmountAction betMenu = new BetAmountAction(this, "Đặt tiền cược");
      HideInfoAction timeMenu = new HideInfoAction(this, "Đặt thời gian");
      ShowInfoAction passwordMenu = new ShowInfoAction(this, "Đặt mật khẩu");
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
