final class MessageCommand extends MenuCommand2
{
    MessageCommand(MessageScreen screen, String command)
    {
        super(command);
    }


    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestFriendList();
    }
}
