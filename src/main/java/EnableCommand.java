/**
 * Menu command that turns chat on for its BlockGameScreen through the static setChatEnabled.
 */
final class EnableCommand extends MenuCommand
{
    private final BlockGameScreen owner;

    EnableCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        BlockGameScreen.setChatEnabled(owner, true);
    }
}
