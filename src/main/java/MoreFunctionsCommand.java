/**
 * Menu command that shows the menu of the owner reached through its RoomListMenuCommand.
 */
final class MoreFunctionsCommand extends MenuCommand {
   private final RoomListMenuCommand menu;

   MoreFunctionsCommand(RoomListMenuCommand owner, String title) {
      super(title);
      this.menu = owner;
   }

   public final void execute() {
      // The screen is reached through RoomListMenuCommand's static accessor, not stored here.
      RoomListMenuCommand.getScreen(this.menu).showMenu();
   }
}
