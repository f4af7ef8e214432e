final class MessageCommand extends MenuCommand2
{
    MessageCommand(MessageScreen screen, String caption)
    {
        super(caption);
    }


    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestFriendList();
    }
}
