/**
 * Menu command that makes the owning table screen leave its table.
 */
final class NewGameCommand extends MenuCommand2{
   private final TableScreen owner;

   NewGameCommand(TableScreen owner, String title) {
      super(title);
      this.owner = owner;
   }

   public final void execute() {
      this.owner.leaveTable();
   }
}
