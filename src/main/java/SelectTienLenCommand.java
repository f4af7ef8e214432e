final class SelectTienLenCommand extends MenuCommand2
{
    SelectTienLenCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 3.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 3);
    }
    
    private final GamePickerInit owner;
}
