/**
 * Sets the success action first, so it runs right away if online or after connecting.
 */
final class GiftFriendCommand extends MenuCommand2
{
    GiftFriendCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        PacketSender3.onSuccess = new RequestGiftSmsAction(this);
        if (PacketSender3.isOnline())
        {
            PacketSender3.onSuccess.execute();
            return;
        }
        MainController.showNotice("Đang kết nối...");
        PacketSender3.getInstance();
        PacketSender3.connectToServer();
    }
}
