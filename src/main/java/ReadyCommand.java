/**
 * Menu command that syncs the player list of its BlockGameScreen.
 */
final class ReadyCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    ReadyCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        owner.syncPlayers();
    }
}
