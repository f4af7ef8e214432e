/**
 * Menu command that sets RequestGiftSmsAction as RequestSender's success callback and runs it
 * immediately when online; otherwise it shows a connecting notice and connects, leaving the
 * callback registered.
 */
final class GiftFriendCommand extends MenuCommand
{
    GiftFriendCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        RequestSender.onSuccess = new RequestGiftSmsAction(this);
        if (RequestSender.isOnline())
        {
            RequestSender.onSuccess.execute();
            return;
        }
        MainController.showNotice("Đang kết nối...");
        RequestSender.getInstance();
        RequestSender.connectToServer();
    }
}
