/**
 * Shows the please-wait screen, then requests the friend list; the screen argument is not kept.
 */
final class MessageFriendListCommand extends MenuCommand
{
    MessageFriendListCommand(MessageScreen screen, String caption)
    {
        super(caption);
    }


    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestFriendList();
    }
}
