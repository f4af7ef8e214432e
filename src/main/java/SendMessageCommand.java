final class SendMessageCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    SendMessageCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.onChat();
    }
}
