/**
 * Menu command that hands pending input of its screen to flushInput.
 */
final class RefreshCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    RefreshCommand(BlockGameScreen blockGameScreen, String string)
    {
        super(string);
        owner = blockGameScreen;
    }

    public final void execute()
    {
        BlockGameScreen.openActiveDialog(owner);
    }
}
