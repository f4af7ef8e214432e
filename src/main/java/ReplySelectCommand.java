final class ReplySelectCommand extends MenuCommand2
{
    private final MessageScreen owner;

    ReplySelectCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        MessageScreen ms = owner;
        if (ms.selectedIndex >= 0 && ms.selectedIndex < ms.messages.size())
        {
            PlayerInfo2 selectedMessage = (PlayerInfo2) ms.messages.elementAt(ms.selectedIndex);
            selectedMessage.ready = true;
            MainController.showDialog(selectedMessage.title, new ReplyCommand(ms, "Trả lời"), new CancelCommand(ms, ""), MainController.cancelCommand);
        }
    }
}
