/**
 * Calls promptReply on the owning MessageScreen; MessageViewCommand puts it on the message dialog.
 */
final class MessageReplyCommand extends MenuCommand
{
    private final MessageScreen owner;
    MessageReplyCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        owner.promptReply();
    }
}
