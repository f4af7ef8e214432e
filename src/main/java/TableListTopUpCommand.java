final class TableListTopUpCommand extends MenuCommand2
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
