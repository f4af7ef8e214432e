/**
 * Menu command that shows the owning table screen's menu.
 */
final class BackCommand2 extends MenuCommand2{
   private final TableScreen owner;

   BackCommand2(TableScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      TableScreen.showMenu(owner);
   }
}
