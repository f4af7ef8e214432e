/**
 * Menu entry that opens the speed menu of the handler owned by the given menu.
 */
final class CaroSpeedMenuCommand extends MenuCommand {
    private final BetTimePasswordMenu menu;

    CaroSpeedMenuCommand(BetTimePasswordMenu menu, String caption) {
        super(caption);
        this.menu = menu;
    }

    /**
     * The table is looked up through the menu on each run, not kept here.
     */
    public final void execute() {
        CaroTableScreen.showSpeedMenu(BetTimePasswordMenu.getOwner(menu));
    }
}
