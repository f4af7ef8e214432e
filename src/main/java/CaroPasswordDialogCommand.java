/**
 * Menu entry that opens the password dialog of the handler owned by the given menu.
 */
final class CaroPasswordDialogCommand extends MenuCommand {
    private final BetTimePasswordMenu menu;

    CaroPasswordDialogCommand(BetTimePasswordMenu menu, String caption) {
        super(caption);
        this.menu = menu;
    }

    public final void execute() {
        // The owner is looked up when the entry is chosen, not when the command is built.
        CaroTableScreen.showPasswordMenu(BetTimePasswordMenu.getOwner(menu));
    }
}
