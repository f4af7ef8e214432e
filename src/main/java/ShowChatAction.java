final class ShowChatAction extends MenuCommand2
{
    ShowChatAction(SocialMenuInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // Shows the loading info screen; the owner is not used.
        MainController.requestProfile();
    }
}
