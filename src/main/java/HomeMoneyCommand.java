/**
 * Q.Lý win slot of the home menu, built in HomeScreenInit.
 */
final class HomeMoneyCommand extends MenuCommand
{
    HomeMoneyCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // The owner is not stored; this only asks for the top-up plans.
        MainController.requestTopUpList();
    }
}
