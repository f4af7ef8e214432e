final class ShowScoreAction extends MenuCommand2
{
    ShowScoreAction(SocialMenuInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // The owner is not stored; this only shows the waiting message.
        MainController.requestTopUpList();
    }
}
