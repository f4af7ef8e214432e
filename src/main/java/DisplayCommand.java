/**
 * Menu command that shows the counter of its GameCounter.
 */
final class DisplayCommand extends MenuCommand2
{
    private final GameCounter owner;

    DisplayCommand(GameCounter gameCounter, String string)
    {
        super(string);
        owner = gameCounter;
    }

    public final void execute()
    {
        GameCounter.requestRoomList(owner);
    }
}
