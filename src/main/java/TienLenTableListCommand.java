/**
 * Calls goBack on the current screen unless the card-table screen is already showing, then shows a
 * notice and requests that screen room's table list.
 */
final class TienLenTableListCommand extends MenuCommand {
    TienLenTableListCommand(TienLenActions owner, String s) {
        super(s);
    }

    public final void execute() {
        if (!Screen.isScreen(GameApp.tienLenScreen)) {
            Screen.getScreen().goBack(null);
        }
        GameApp.showNotice("L\u1ea5y danh s\u00e1ch b\u00e0n..");
        RequestSender.getInstance().requestTableList(GameApp.tienLenScreen.roomId);
    }
}
