/**
 * Game-picker entry that passes the picker's owner, got through GamePickerInit.getOwner, and this
 * game's id to GameApp.selectGame.
 */
final class SelectTienLenCommand extends MenuCommand
{
    SelectTienLenCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Selects game 3, Tiến Lên.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 3);
    }
    
    private final GamePickerInit owner;
}
