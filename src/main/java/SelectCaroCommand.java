/**
 * Game-picker entry: hands GameApp.selectGame the owner reached through GamePickerInit.getOwner
 * together with this game's id.
 */
final class SelectCaroCommand extends MenuCommand
{
    SelectCaroCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Selects game 1, Caro.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 1);
    }
    
    private final GamePickerInit owner;	
}
