/**
 * Game-picker entry that passes the picker's owner, got through GamePickerInit.getOwner, and this
 * game's id to GameApp.selectGame.
 */
final class SelectChessCommand extends MenuCommand
{
    SelectChessCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Selects game 9, Cờ vua.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 9);    
    }
    
    private final GamePickerInit owner;
}
