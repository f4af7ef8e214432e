/**
 * Menu entry whose execute forwards to the Action given at construction.
 */
final class TargetCommand extends MenuCommand
{
    private final Action target;


    TargetCommand(TwoFieldDialog host, String command, Action action)
    {
        super(command);

        target = action;
    }


    public final void execute()
    {
        target.execute();
    }
}
