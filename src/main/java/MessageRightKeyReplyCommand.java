/**
 * Does the same as MessageReplyCommand by calling promptReply, but is built with an empty caption
 * for the dialog's second command slot.
 */
final class MessageRightKeyReplyCommand extends MenuCommand
{
    private final MessageScreen owner;

    MessageRightKeyReplyCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        owner.promptReply();
    }
}
