/**
 * Menu command that opens its screen's menu, despite its name.
 */
final class StopCommand extends MenuCommand2
{
    private final BlockGameScreen owner;

    StopCommand(BlockGameScreen blockGameScreen, String string)
    {
        super(string);
        owner = blockGameScreen;
    }

    public final void execute()
    {
        owner.showMenu();
    }
}
