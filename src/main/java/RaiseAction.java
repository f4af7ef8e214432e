final class RaiseAction extends MenuCommand2
{
    RaiseAction(MainMenuInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 1.
        GameMidlet2.resetGame(MainMenuInit.getOwner(this.owner), (byte) 1);
    }
    
    private final MainMenuInit owner;	
}
