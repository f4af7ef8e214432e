/**
 * Menu command that calls onAddFriend on its FriendChatScreen.
 */
final class SaveCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    SaveCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.onAddFriend();
    }
}
