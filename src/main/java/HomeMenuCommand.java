/*
 * Opens the shared main menu with the controller's feedback, help and giftFriend commands, in that
 * order; the screen argument is unused.
 */
import java.util.Vector;

final class HomeMenuCommand extends MenuCommand {

   HomeMenuCommand(HomeScreen screen, String label) {
      super(label);
   }

   public final void execute() {
      Vector commands = new Vector();
      commands.addElement(MainController.feedbackCommand);
      commands.addElement(MainController.helpCommand);
      commands.addElement(MainController.giftFriendCommand);
      Screen.mainMenu.open(commands, 0);
   }
}
