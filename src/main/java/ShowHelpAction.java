final class ShowHelpAction extends MenuCommand2
{
    ShowHelpAction(SocialMenuInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // The owner argument is not kept; this only opens the info screen.
        MainController.showMessageScreen();
    }
}
