/**
 * Menu command that deletes the selected entry of its PlayerListScreen.
 */
final class PlayerListDeleteFriendCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListDeleteFriendCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        // Only sends a remove request for the selected player. The shown list is not changed here.
        owner.onDelete();
    }
}
