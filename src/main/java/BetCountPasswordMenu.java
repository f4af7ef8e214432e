/*
 * Opens a popup of three items for bet, player count and password, each built with this menu as
 * its owner; getOwner lets those items reach the Match this menu holds.
 */
import java.util.Vector;

final class BetCountPasswordMenu extends MenuCommand {
   private final Match owner;

   BetCountPasswordMenu(Match owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      Vector vector = new Vector();
      MatchBetDialogCommand betItem = new MatchBetDialogCommand(this, "Đặt tiền cược");
      PlayerCountCommand countItem = new PlayerCountCommand(this, "Đặt số người");
      MatchPasswordCommand passwordItem = new MatchPasswordCommand(this, "Đặt mật khẩu");
      vector.addElement(betItem);
      vector.addElement(countItem);
      vector.addElement(passwordItem);
      Screen.mainMenu.open(vector, 0);
   }

   static Match getOwner(BetCountPasswordMenu menu) {
      return menu.owner;
   }
}
