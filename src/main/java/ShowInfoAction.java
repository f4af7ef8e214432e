/**
 * Menu entry that shows info through the handler owned by the given menu.
 */
final class ShowInfoAction extends MenuCommand2 {
    private final BetTimePasswordMenu menu;

    ShowInfoAction(BetTimePasswordMenu menu, String caption) {
        super(caption);
        this.menu = menu;
    }

    public final void execute() {
        MenuHandler.showInfo(BetTimePasswordMenu.getHandler(menu));
    }
}
