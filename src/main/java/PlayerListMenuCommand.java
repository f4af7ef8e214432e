/**
 * Menu command that opens the menu of its PlayerListScreen.
 */
final class PlayerListMenuCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListMenuCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        // The menu items offered depend on listType and on whether a row is selected.
        owner.showMenu();
    }
}
