final class MessageViewCommand extends MenuCommand
{
    private final MessageScreen owner;

    MessageViewCommand(MessageScreen screen, String caption)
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
            MainController.showDialog(selectedMessage.title, new MessageReplyCommand(ms, "Trả lời"), new MessageRightKeyReplyCommand(ms, ""), MainController.cancelCommand);
        }
    }
}
