/**
 * Empties the whole inbox of the owning MessageScreen through clearMessages, with no confirmation
 * step.
 */
final class MessageDeleteAllCommand extends MenuCommand
{
    private final MessageScreen owner;

    MessageDeleteAllCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        owner.clearMessages();
    }
}
