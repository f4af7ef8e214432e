final class DisconnectCommand extends MenuCommand2
{
    DisconnectCommand(GameCounter screen, String label)
    {
        super(label);
    }

    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestTopUpList();
    }
}
