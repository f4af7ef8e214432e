/**
 * Menu command that opens the menu of its FriendChatScreen.
 */
final class FriendMenuCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    FriendMenuCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        owner.showMenu();
    }
}
