/**
 * Menu command that deletes the selected entry of its FriendChatScreen.
 */
final class DeleteFriendCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    DeleteFriendCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.onDelete();
    }
}
