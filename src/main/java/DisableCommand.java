/**
 * Menu command that turns chat off on its BlockGameScreen.
 */
final class DisableCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    DisableCommand(BlockGameScreen blockGameScreen, String string)
    {
        super(string);
        owner = blockGameScreen;
    }

    public final void execute()
    {
        BlockGameScreen.setChatEnabled(owner, false);
    }
}
