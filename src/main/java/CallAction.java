final class CallAction extends MenuCommand2
{
    CallAction(MainMenuInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 7.
        GameMidlet2.resetGame(MainMenuInit.getOwner(this.owner), (byte) 7);
    }
    
    private final MainMenuInit owner;
}
