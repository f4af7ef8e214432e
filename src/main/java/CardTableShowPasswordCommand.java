/**
 * Menu action that looks up the card table behind its owning settings command and opens that
 * table's password dialog.
 */
final class CardTableShowPasswordCommand extends MenuCommand
{
    CardTableShowPasswordCommand(ShowSettingsMenuCommand owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        CardTable.showPasswordDialog(ShowSettingsMenuCommand.getOwner(this.owner));
    }
    
    private final ShowSettingsMenuCommand owner;    
}
