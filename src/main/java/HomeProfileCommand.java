final class HomeProfileCommand extends MenuCommand2
{
    HomeProfileCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // Shows the loading info screen; the owner is not used.
        MainController.requestProfile();
    }
}
