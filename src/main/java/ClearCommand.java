/**
 * Menu command that clears notices; the owner field is not used.
 */
final class ClearCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    ClearCommand(BlockGameScreen blockGameScreen, String string)
    {
        super(string);
        owner = blockGameScreen;
    }

    public final void execute()
    {
        BlockGameScreen.clearNotices();
    }
}
