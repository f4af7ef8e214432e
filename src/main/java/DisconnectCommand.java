final class DisconnectCommand extends MenuCommand2
{
    DisconnectCommand(GameCounter counter, String string)
    {
        super(string);
    }

    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestTopUpList();
    }
}
