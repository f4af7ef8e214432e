/**
 * Opens the selected message in a dialog with reply commands and marks it read.
 */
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
        // An out-of-range selection does nothing, so no message is marked read.
        if (ms.selectedIndex >= 0 && ms.selectedIndex < ms.messages.size())
        {
            InboxMessage selectedMessage = (InboxMessage) ms.messages.elementAt(ms.selectedIndex);
            selectedMessage.read = true;
            // Both reply commands call promptReply; the last argument is the shared cancel
            // command.
            MainController.showDialog(selectedMessage.text, new MessageReplyCommand(ms, "Trả lời"), new MessageRightKeyReplyCommand(ms, ""), MainController.cancelCommand);
        }
    }
}
