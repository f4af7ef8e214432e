final class AllInAction extends MenuCommand2
{
    AllInAction(MainMenuInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 8.
        GameMidlet2.resetGame(MainMenuInit.getOwner(this.owner), (byte) 8);
    }
    
    private final MainMenuInit owner;
}
