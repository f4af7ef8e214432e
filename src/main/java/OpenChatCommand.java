import java.util.Vector;

/**
 * Opens a chat tab for the selected friend, or switches to it if already open.
 */
final class OpenChatCommand extends MenuCommand2
{
    private final FriendChatScreen owner;

    OpenChatCommand(FriendChatScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        if (FriendChatScreen.getCurrentTab(owner) == 0)
        {
            Player friend = (Player) FriendChatScreen.getFriends(owner).elementAt(FriendChatScreen.getSelectedIndex(owner));
            // Tabs are keyed by friend name, so two friends with one name share a tab.
            if (FriendChatScreen.getTabNames(owner).contains(friend.name))
            {
                owner.switchTab(FriendChatScreen.getTabNames(owner).indexOf(friend.name));
                return;
            }
            // The four tab collections grow together and must stay index-aligned.
            FriendChatScreen.getTabNames(owner).addElement(friend.name);
            FriendChatScreen.getTabIds(owner).addElement(new Integer(friend.id));
            FriendChatScreen.getMessagesByFriend(owner).put(friend.name, new Vector());
            FriendChatScreen.getUnreadFlags(owner).addElement("0");
            owner.switchTab(FriendChatScreen.getTabNames(owner).size() - 1);
            MainController.openChatInput();
        }
    }
}
