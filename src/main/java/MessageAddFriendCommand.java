/**
 * Sends a friend request to the sender of the selected inbox message and shows a notice while it
 * is added.
 */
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
        // Does nothing when no valid row is selected, for example -1 or an index past the end.
        if (ms.selectedIndex >= 0 && ms.selectedIndex < ms.messages.size())
        {
            InboxMessage pi = (InboxMessage) ms.messages.elementAt(ms.selectedIndex);
            // Messages from the user's own id are skipped, so no request goes out to oneself.
            if (pi.senderId != MainController.user.id)
            {
                RequestSender.getInstance().sendAddFriend(pi.senderId);
                MainController.showNotice("Đang thêm...");
            }
        }
    }
}
