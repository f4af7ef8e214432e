/**
 * Bản thân slot of the home menu, built in HomeScreenInit.
 */
final class HomeProfileCommand extends MenuCommand
{
    HomeProfileCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // Asks for the own profile; the owner is not used.
        MainController.requestProfile();
    }
}
