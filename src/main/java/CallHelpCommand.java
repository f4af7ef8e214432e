/**
 * Menu command that sets RequestSender's success callback to request the help number and its
 * failure callback to call a stored contact, then runs the success callback at once if online,
 * otherwise shows a connecting notice and connects.
 */
final class CallHelpCommand extends MenuCommand
{
    CallHelpCommand(String label)
    {
        super(label);
    }

    public final void execute()
    {
        RequestSender.onSuccess = new RequestHelpNumberAction(this);
        RequestSender.onFailure = new CallStoredContactAction(this);
        if (!RequestSender.isOnline())
        {
            MainController.showNotice("Đang kết nối...");
            RequestSender.getInstance();
            RequestSender.connectToServer();
            return;
        }
        RequestSender.onSuccess.execute();
    }
}
