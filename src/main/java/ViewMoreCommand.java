/**
 * Menu command that calls onNextPage on its FriendChatScreen.
 */
final class ViewMoreCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    ViewMoreCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        owner.onNextPage();
    }
}
