final class SelectBlockGameCommand extends MenuCommand2
{
    SelectBlockGameCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 8.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 8);
    }
    
    private final GamePickerInit owner;
}
