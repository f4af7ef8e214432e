/**
 * Menu command that closes the overlay.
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
