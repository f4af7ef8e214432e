final class MessageAddFriendCommand extends MenuCommand
{
    private final MessageScreen owner;

    MessageAddFriendCommand(MessageScreen screen, String caption)
    {
        super(caption);
        owner = screen;

    }


    public final void execute()
    {
        MessageScreen ms = owner;
        if (ms.selectedIndex >= 0 && ms.selectedIndex < ms.messages.size())
        {
            PlayerInfo2 pi = (PlayerInfo2) ms.messages.elementAt(ms.selectedIndex);
            if (pi.score != MainController.user.id)
            {
                RequestSender.getInstance().sendAddFriend(pi.score);
                MainController.showNotice("Đang thêm...");
            }
        }
    }
}
