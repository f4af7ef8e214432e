/**
 * Invites the selected friend, then closes the screen; closeScreen runs second.
 */
final class InviteCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    InviteCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        FriendChatScreen.sendSelectedFriendRequest(owner);
        FriendChatScreen.closeScreen(owner);
    }
}
