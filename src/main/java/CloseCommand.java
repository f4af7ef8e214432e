/**
 * Menu command that goes back to the previous screen.
 */
final class CloseCommand extends MenuCommand
{
    CloseCommand(String string)
    {
        super(string);
    }

    public final void execute()
    {
        Screen.clearOverlay();
    }
}
