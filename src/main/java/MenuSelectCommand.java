/**
 * Hides the owning popup menu, then executes the item at its selected index, so the chosen command
 * runs after the menu closes.
 */
final class MenuSelectCommand extends MenuCommand {
    private final PopupMenu owner;

    MenuSelectCommand(PopupMenu owner, String s) {
        super(s);
        this.owner = owner;
    }

    public final void execute() {
        owner.visible = false;
        ((MenuCommand) owner.items.elementAt(owner.selectedIndex)).execute();
    }
}
