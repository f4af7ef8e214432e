/**
 * Same behaviour as MenuSelectCommand: close the popup, then run the selected item.
 */
final class MenuSelectCommandAlt extends MenuCommand {
    private final PopupMenu owner;

    MenuSelectCommandAlt(PopupMenu owner, String s) {
        super(s);
        this.owner = owner;
    }

    public final void execute() {
        owner.visible = false;
        ((MenuCommand) owner.items.elementAt(owner.selectedIndex)).execute();
    }
}
