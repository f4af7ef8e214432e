/**
 * Menu command that goes back to the previous screen.
 */
final class ReturnCommand extends MenuCommand
{
    ReturnCommand(String string)
    {
        super(string);
    }

    public final void execute()
    {
        Screen.clearOverlay();
    }
}
