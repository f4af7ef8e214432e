/**
 * Menu command that calls onAddFriend on its PlayerListScreen.
 */
final class PlayerListAddFriendCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListAddFriendCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        // Opens the name input dialog. The search itself runs from that dialog's OK command.
        owner.onAddFriend();
    }
}
