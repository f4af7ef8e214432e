/**
 * Menu command that opens the menu of its FriendChatScreen.
 */
final class ResumeCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    ResumeCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.openMenu();
    }
}
