/*
 * Opens a popup with bet and password items for a CoTuongTableScreen; each item is built with this
 * menu, and getOwner gives the screen back to them.
 */
import java.util.Vector;

final class BetPasswordMenu extends MenuCommand {
   private final CoTuongTableScreen owner;

   BetPasswordMenu(CoTuongTableScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      Vector vector = new Vector();
      SetBetCommand betCommand = new SetBetCommand(this, "Đặt tiền cược");
      ShowPasswordCommand passwordCommand = new ShowPasswordCommand(this, "Đặt mật khẩu");
      vector.addElement(betCommand);
      vector.addElement(passwordCommand);
      Screen.mainMenu.open(vector, 0);
   }

   static CoTuongTableScreen getOwner(BetPasswordMenu menu) {
      return menu.owner;
   }
}
