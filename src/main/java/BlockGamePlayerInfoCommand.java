/**
 * Menu command that lists the other players of its BlockGameScreen.
 */
final class BlockGamePlayerInfoCommand extends MenuCommand
{
    private final BlockGameScreen owner;

    BlockGamePlayerInfoCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        // Delegates to the owner screen given at construction.
        owner.showPlayerList();
    }
}
