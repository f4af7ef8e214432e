final class DismissCommand extends MenuCommand2
{
    private final MessageScreen owner;

    DismissCommand(MessageScreen screen, String caption)
    {
        super(caption);

        owner = screen;
    }


    public final void execute()
    {
        owner.goBack(null);
    }
}
