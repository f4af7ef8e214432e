/**
 * Sends packet 44 after showing the wait notice; the screen is not used.
 */
final class TableListBlankTopUpCommand extends MenuCommand
{
    TableListBlankTopUpCommand(TableListScreen screen, String label)
    {
        super(label);
    }

    /**
     * Does the same as TableListTopUpCommand: shows a wait notice, then requests the top-up list.
     */
    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestTopUpList();
    }
}
