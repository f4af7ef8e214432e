final class SelectCoTuongCommand extends MenuCommand2
{
    SelectCoTuongCommand(GamePickerInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 5.
        GameApp.selectGame(GamePickerInit.getOwner(this.owner), (byte) 5);
    }
    
    private final GamePickerInit owner;    
}
