/**
 * Both callbacks are set before connecting, so the connect result always finds a handler.
 */
final class CallHelpCommand extends MenuCommand2
{
    CallHelpCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        PacketSender3.onSuccess = new RequestHelpNumberAction(this);
        PacketSender3.onFailure = new ClearAlertAction(this);
        if (!PacketSender3.isOnline())
        {
            MainController.showNotice("Đang kết nối...");
            PacketSender3.getInstance();
            PacketSender3.connectToServer();
            return;
        }
        PacketSender3.onSuccess.execute();
    }
}
