/**
 * Invites the selected friend, then closes the screen; closeScreen runs second.
 */
final class InviteCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    InviteCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        FriendChatScreen.sendSelectedFriendRequest(owner);
        FriendChatScreen.closeScreen(owner);
    }
}
