/**
 * Menu command that turns chat on on its BlockGameScreen.
 */
final class EnableCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    EnableCommand(BlockGameScreen blockGameScreen, String string)
    {
        super(string);
        owner = blockGameScreen;
    }

    public final void execute()
    {
        BlockGameScreen.setChatEnabled(owner, true);
    }
}
