final class MessageReplyCommand extends MenuCommand2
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
