/*
 * Menu command that opens the main menu with three invite sources, each a request command: the
 * waiting room, the friend list and the top players.
 */
import java.util.Vector;

final class InviteFriendCommand extends MenuCommand
{
    InviteFriendCommand(String string)
    {
        super(string);
    }

    public final void execute()
    {
        Vector list = new Vector();
        list.addElement(new RequestWaitingPlayersCommand(this, "Phòng chờ"));
        list.addElement(new RequestFriendsToInviteCommand(this, "Danh sách bạn bè"));
        list.addElement(new RequestTopPlayersToInviteCommand(this, "Top cao thủ"));
        Screen.mainMenu.open(list, 0);
    }
}
