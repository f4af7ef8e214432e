/**
 * Game-picker entry that passes the picker's owner, got through GamePickerInit.getOwner, and this
 * game's id to GameApp.selectGame.
 */
final class SelectBlockGameCommand extends MenuCommand
{
    SelectBlockGameCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Selects game 8, Xếp gạch.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 8);
    }
    
    private final GamePickerInit owner;
}
