final class ShowStatsAction extends MenuCommand2
{
    ShowStatsAction(SocialMenuInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // Opens the settings screen; the constructor drops its owner.
        MainController.showSettings();
    }
}
