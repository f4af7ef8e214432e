/**
 * Menu command that calls onAddFriend on its FriendChatScreen.
 */
final class SaveCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    SaveCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        owner.onAddFriend();
    }
}
