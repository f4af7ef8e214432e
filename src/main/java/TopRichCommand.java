/**
 * Shows the wait notice, then requests the rich list with argument 0.
 */
final class TopRichCommand extends MenuCommand {
    TopRichCommand(RoomListScreen screen, String text) {
        super(text);
    }

    public final void execute() {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestRichList(0);
    }
}
