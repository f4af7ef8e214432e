/**
 * Menu command that calls load on its FriendChatScreen.
 */
final class LoadCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    LoadCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.load();
    }
}
