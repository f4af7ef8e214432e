/**
 * Menu entry that shows a notice and asks the server again for the current room's table list.
 */
final class TableListRefreshCommand extends MenuCommand {
    TableListRefreshCommand(TableListMenuCommand tableMenu, String label) {
        super(label);
    }

    public final void execute() {
        MainController.showNotice("L\u1ea5y danh s\u00e1ch ph\u00f2ng..");
        // Uses the static room, so it refreshes whichever room TableListScreen.room currently
        // holds.
        RequestSender.getInstance().requestTableList(TableListScreen.room.id);
    }
}
