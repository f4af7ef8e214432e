/**
 * Menu action that opens an input dialog for a custom bet at the settings owner's card table; OK
 * passes the entry to ParseBetCommand, and cancel uses the shared cancel command.
 */
final class CardTableBetDialogCommand extends MenuCommand
{
    CardTableBetDialogCommand(ShowSettingsMenuCommand owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        CardTable table = ShowSettingsMenuCommand.getOwner(this.owner);
        
        /* Open custom bet input dialog */
        MainController.showInputDialog("Số tiền cược", new ParseBetCommand(table, "OK"), 
            GameApp.cancelCommand, 1);
    }
    
    private final ShowSettingsMenuCommand owner;    
}
