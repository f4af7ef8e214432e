/**
 * Menu command that clears notices; the owner field is not used.
 */
final class ClearCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    ClearCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        BlockGameScreen.clearNotices();
    }
}
