final class QuitCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    QuitCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.quit();
    }
}
