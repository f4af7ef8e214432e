/**
 * Despite its name, this command opens the room's password dialog.
 */
final class ResignCommand extends MenuCommand2 {

   private final TableSettingsCommand owner;

   ResignCommand(TableSettingsCommand owner, String label) {
      super(label);
      this.owner = owner;
   }

   public final void execute() {
	   RoomScreen.showPasswordDialog(TableSettingsCommand.getScreen(owner));
   }
}
