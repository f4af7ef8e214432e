final class DismissCommand extends MenuCommand2
{
    private final MessageScreen owner;

    DismissCommand(MessageScreen screen, String command)
    {
        super(command);

        owner = screen;
    }


    public final void execute()
    {
        owner.goBack((BaseScreen) null);
    }
}
