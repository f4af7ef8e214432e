/**
 * Leaves the inbox by calling goBack(null) on the owning MessageScreen.
 */
final class MessageCloseCommand extends MenuCommand
{
    private final MessageScreen owner;

    MessageCloseCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        owner.goBack(null);
    }
}
