final class SelectChessCommand extends MenuCommand2
{
    SelectChessCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 9.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 9);    
    }
    
    private final GamePickerInit owner;
}
