final class ShowRulesAction extends MenuCommand2
{
    ShowRulesAction(MainMenuInit owner, String caption)
    {
        super(caption);
        this.owner = owner;
    }
    
    public final void execute()
    {
        // Restarts the game with mode 9.
        GameMidlet2.resetGame(MainMenuInit.getOwner(this.owner), (byte) 9);    
    }
    
    private final MainMenuInit owner;
}
