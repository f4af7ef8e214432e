/**
 * Menu command that shows the please-wait notice, then requests the top-up plan list from the
 * server.
 */
final class TableListTopUpCommand extends MenuCommand
{
    TableListTopUpCommand(TableListScreen screen, String label)
    {
        super(label);
    }

    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestTopUpList();
    }
}
