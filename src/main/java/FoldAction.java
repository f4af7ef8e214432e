final class FoldAction extends MenuCommand2
{
    FoldAction(MainMenuInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 5.
        GameMidlet2.resetGame(MainMenuInit.getOwner(this.owner), (byte) 5);
    }
    
    private final MainMenuInit owner;    
}
