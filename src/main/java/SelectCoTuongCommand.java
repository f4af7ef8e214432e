/**
 * Game-picker entry: on execute, GameApp.selectGame receives the GamePickerInit owner's owner and
 * the id of this game.
 */
final class SelectCoTuongCommand extends MenuCommand
{
    SelectCoTuongCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Selects game 5, Cờ tướng.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 5);
    }
    
    private final GamePickerInit owner;    
}
