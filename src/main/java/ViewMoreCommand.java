/**
 * Menu command that calls onNextPage on its FriendChatScreen.
 */
final class ViewMoreCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    ViewMoreCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.onNextPage();
    }
}
