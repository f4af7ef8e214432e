/**
 * Menu command that turns chat off for its BlockGameScreen through the static setChatEnabled.
 */
final class DisableCommand extends MenuCommand
{
    private final BlockGameScreen owner;

    DisableCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        BlockGameScreen.setChatEnabled(owner, false);
    }
}
