final class CancelCommand extends MenuCommand2
{
    private final MessageScreen owner;

    CancelCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        owner.sendSelectedMessage();
    }
}
