/**
 * Submits only when the first tab (index 0) is shown.
 */
final class FriendInfoCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    FriendInfoCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        if (FriendChatScreen.getCurrentTab(owner) == 0)
        {
            owner.onSelect();
        }
    }
}
