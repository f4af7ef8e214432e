/**
 * Menu command that opens its screen's menu.
 */
final class BlockGameMenuCommand extends MenuCommand
{
    private final BlockGameScreen owner;

    BlockGameMenuCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        // Shows the menu of the screen given at construction, not of a singleton.
        owner.showMenu();
    }
}
