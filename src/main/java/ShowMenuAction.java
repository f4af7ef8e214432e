/**
 * Menu command that opens the MenuHandler's menu.
 */
final class ShowMenuAction extends MenuCommand2 {
   private final MenuHandler menu;

   ShowMenuAction(MenuHandler owner, String title) {
      super(title);
      this.menu = owner;
   }

   public final void execute() {
      MenuHandler.showMenu(this.menu);
   }
}
