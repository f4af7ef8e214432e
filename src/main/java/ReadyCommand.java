/**
 * Menu command that syncs the player list of its BlockGameScreen.
 */
final class ReadyCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    ReadyCommand(BlockGameScreen blockGameScreen, String string)
    {
        super(string);
        owner = blockGameScreen;
    }

    public final void execute()
    {
        owner.syncPlayers();
    }
}
