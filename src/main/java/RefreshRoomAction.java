/**
 * Menu command that shows the menu of the owner reached through its MainMenuCommand.
 */
final class RefreshRoomAction extends MenuCommand2 {
   private final MainMenuCommand menu;

   RefreshRoomAction(MainMenuCommand owner, String title) {
      super(title);
      this.menu = owner;
   }

   public final void execute() {
      MainMenuCommand.getScreen(this.menu).showMenu();
   }
}
