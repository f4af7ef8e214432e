final class PlaceBetAction extends MenuCommand2
{
    PlaceBetAction(MainMenuInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 3.
        GameMidlet2.resetGame(MainMenuInit.getOwner(this.owner), (byte) 3);
    }
    
    private final MainMenuInit owner;
}
