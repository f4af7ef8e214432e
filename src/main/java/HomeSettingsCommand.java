/**
 * Opens the settings screen through MainController; the owner argument is ignored.
 */
final class HomeSettingsCommand extends MenuCommand
{
    HomeSettingsCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        MainController.showSettings();
    }
}
