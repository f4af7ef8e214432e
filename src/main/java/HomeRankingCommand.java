/**
 * Shows the please-wait screen first, then sends requestList(1) through the RequestSender
 * singleton; the owner is unused.
 */
final class HomeRankingCommand extends MenuCommand
{
    HomeRankingCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestList(1);
    }
}
