/**
 * Menu command that refreshes its FriendChatScreen.
 */
final class PauseCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    PauseCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.refresh();
    }
}
