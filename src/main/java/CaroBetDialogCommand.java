/**
 * Menu command that opens an input dialog, mode 1, for the CaroTableScreen owning its
 * BetTimePasswordMenu; OK runs CaroTableSetBetCommand on that screen, cancel uses
 * GameApp.cancelCommand.
 */
final class CaroBetDialogCommand extends MenuCommand {
    private final BetTimePasswordMenu menu;

    CaroBetDialogCommand(BetTimePasswordMenu menu, String caption) {
        super(caption);
        this.menu = menu;
    }

    public final void execute() {
        CaroTableScreen menuHandler = BetTimePasswordMenu.getOwner(menu);
        MainController.showInputDialog(
            "S\u1ed1 ti\u1ec1n c\u01b0\u1ee3c",
            new CaroTableSetBetCommand(menuHandler, "OK"), GameApp.cancelCommand, 1);
    }
}
