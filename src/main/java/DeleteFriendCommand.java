/**
 * Menu command that deletes the selected entry of its FriendChatScreen.
 */
final class DeleteFriendCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    DeleteFriendCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        owner.onDelete();
    }
}
