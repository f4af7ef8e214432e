/**
 * Menu command that opens the menu of its FriendChatScreen.
 */
final class FriendMenuCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    FriendMenuCommand(FriendChatScreen friendChatScreen, String string)
    {
        super(string);
        owner = friendChatScreen;
    }

    public final void execute()
    {
        owner.showMenu();
    }
}
