/**
 * Opens the selected friend, then resets the screen; reset runs second.
 */
final class ResetBoardCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    ResetBoardCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        FriendChatScreen.openSelectedFriend(owner);
        FriendChatScreen.reset(owner);
    }
}
