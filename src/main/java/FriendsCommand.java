/**
 * Shows the wait notice, then asks the server for the friend list.
 */
final class FriendsCommand extends MenuCommand {
    FriendsCommand(RoomListScreen screen, String text) {
        super(text);
    }

    public final void execute() {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestFriendList();
    }
}
