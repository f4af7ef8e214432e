final class HomeMoneyCommand extends MenuCommand2
{
    HomeMoneyCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // The owner is not stored; this only shows the waiting message.
        MainController.requestTopUpList();
    }
}
