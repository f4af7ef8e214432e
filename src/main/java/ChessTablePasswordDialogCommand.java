/**
 * Opens the chess table's password dialog.
 */
final class ChessTablePasswordDialogCommand extends MenuCommand {

   private final ChessTableSettingsCommand owner;

   ChessTablePasswordDialogCommand(ChessTableSettingsCommand owner, String label) {
      super(label);
      this.owner = owner;
   }

   /**
    * Reaches the table through the settings command's static getScreen, because its screen field
    * is private; the dialog's OK then sends the password.
    */
   public final void execute() {
	   ChessTableScreen.showPasswordDialog(ChessTableSettingsCommand.getScreen(owner));
   }
}
