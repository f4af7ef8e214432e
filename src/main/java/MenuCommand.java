import java.util.Vector;

final class MenuCommand extends MenuCommand2
{
    private final MessageScreen owner;

    MenuCommand(MessageScreen screen, String caption)
    {
        super(caption);
        this.owner = screen;
    }

    public final void execute()
    {
        MessageScreen ms = owner;
        Vector menu = new Vector();
        if (ms.messages.size() > 0)
        {
            menu.addElement(new DeleteCommand(ms, "Xóa"));
            menu.addElement(new DeleteAllCommand(ms, "Xóa hết"));
            menu.addElement(new AddFriendCommand(ms, "Kết bạn"));
        }
        menu.addElement(new MessageCommand(ms, "Nhắn tin"));
        Screen.mainMenu.open(menu, 0);
    }
}
