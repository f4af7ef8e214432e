/*
 * Builds the inbox options menu from the current messages and opens it in the main menu.
 */
import java.util.Vector;

final class MessageMenuCommand extends MenuCommand
{
    private final MessageScreen owner;

    MessageMenuCommand(MessageScreen screen, String caption)
    {
        super(caption);
        this.owner = screen;
    }

    public final void execute()
    {
        MessageScreen ms = owner;
        Vector menu = new Vector();
        // Delete, delete all and add friend appear only when there is at least one message. The
        // friend-list entry is always added, so an empty inbox gets a one-item menu.
        if (ms.messages.size() > 0)
        {
            menu.addElement(new MessageDeleteCommand(ms, "Xóa"));
            menu.addElement(new MessageDeleteAllCommand(ms, "Xóa hết"));
            menu.addElement(new MessageAddFriendCommand(ms, "Kết bạn"));
        }
        menu.addElement(new MessageFriendListCommand(ms, "Nhắn tin"));
        Screen.mainMenu.open(menu, 0);
    }
}
