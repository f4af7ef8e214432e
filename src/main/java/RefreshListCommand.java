/**
 * Menu command that refreshes its FriendChatScreen.
 */
final class RefreshListCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    RefreshListCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        owner.onPrevPage();
    }
}
