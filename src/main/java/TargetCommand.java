final class TargetCommand extends MenuCommand2
{
    private final Action target;


    TargetCommand(Host host, String command, Action action)
    {
        super(command);

        target = action;
    }


    public final void execute()
    {
        target.execute();
    }
}
