/*
 * From the list tab, opens a chat tab with the selected friend, or switches to that tab if one is
 * already open.
 */
import java.util.Vector;

final class PlayerListOpenChatCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListOpenChatCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        if (PlayerListScreen.getCurrentTab(owner) == 0)
        {
            Player friend = (Player) PlayerListScreen.getPlayers(owner).elementAt(PlayerListScreen.getSelectedIndex(owner));
            // Tabs are matched by friend name; an existing tab is simply shown.
            if (PlayerListScreen.getTabNames(owner).contains(friend.name))
            {
                owner.switchTab(PlayerListScreen.getTabNames(owner).indexOf(friend.name));
                return;
            }
            // Appends the name, id, empty history and a read flag together so the tab vectors stay
            // aligned; the new tab is last.
            PlayerListScreen.getTabNames(owner).addElement(friend.name);
            PlayerListScreen.getTabIds(owner).addElement(new Integer(friend.id));
            PlayerListScreen.getMessagesByFriend(owner).put(friend.name, new Vector());
            PlayerListScreen.getUnreadFlags(owner).addElement("0");
            owner.switchTab(PlayerListScreen.getTabNames(owner).size() - 1);
            MainController.openChatInput();
        }
    }
}
