/**
 * Menu command that refreshes its FriendChatScreen.
 */
final class RefreshListCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    RefreshListCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.onPrevPage();
    }
}
