/**
 * Menu command that shows the counter of its GameCounter.
 */
final class DisplayCommand extends MenuCommand2
{
    private final GameCounter owner;

    DisplayCommand(GameCounter screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        GameCounter.requestRoomList(owner);
    }
}
