/**
 * Menu command that hands pending input of its screen to flushInput.
 */
final class RefreshCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    RefreshCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        BlockGameScreen.openActiveDialog(owner);
    }
}
