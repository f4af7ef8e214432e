/*
 * Menu action that opens the main popup menu with three player-count choices for the settings
 * owner's card table: four, three, or solo two.
 */
import java.util.Vector;

final class PlayerCountAction extends MenuCommand
{
    PlayerCountAction(ShowSettingsMenuCommand owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        CardTable table = ShowSettingsMenuCommand.getOwner(this.owner);
        
        /* Create menu of player count options */
        Vector options;
        (options = new Vector()).addElement(new CardTableFourPlayersCommand(table, "4 người"));
        options.addElement(new CardTableThreePlayersCommand(table, "3 người"));
        options.addElement(new CardTableTwoPlayersCommand(table, "Solo 2 người"));
        // Alignment 0 puts the popup at the left edge, and the four-player entry starts selected
        // because open resets the index to 0.
        Screen.mainMenu.open(options, 0);
    }
    
    private final ShowSettingsMenuCommand owner;	
}
