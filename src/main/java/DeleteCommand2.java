/**
 * Menu command that deletes the selected entry of its FriendChatScreen.
 */
final class DeleteCommand2 extends MenuCommand2
{
    private final FriendChatScreen owner;

    DeleteCommand2(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.deleteSelected();
    }
}
