final class SendMessageCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    SendMessageCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        owner.onChat();
    }
}
