/**
 * Game-picker entry: hands GameApp.selectGame the owner reached through GamePickerInit.getOwner
 * together with this game's id.
 */
final class SelectPhomCommand extends MenuCommand
{
    SelectPhomCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Selects game 7, Phỏm.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 7);
    }
    
    private final GamePickerInit owner;
}
