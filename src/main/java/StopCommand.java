/**
 * Menu command that opens its screen's menu, despite its name.
 */
final class StopCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    StopCommand(BlockGameScreen screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        owner.showMenu();
    }
}
