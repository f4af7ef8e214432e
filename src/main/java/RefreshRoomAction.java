/**
 * Menu command that shows the menu of the owner reached through its RoomListMenuCommand.
 */
final class RefreshRoomAction extends MenuCommand {
   private final RoomListMenuCommand menu;

   RefreshRoomAction(RoomListMenuCommand owner, String title) {
      super(title);
      this.menu = owner;
   }

   public final void execute() {
      RoomListMenuCommand.getScreen(this.menu).showMenu();
   }
}
