/**
 * Menu command that goes back to the previous screen.
 */
final class ExitCommand extends MenuCommand
{
    ExitCommand(String string)
    {
        super(string);
    }

    public final void execute()
    {
        Screen.clearOverlay();
    }
}
