/**
 * Menu command that stops its GameCounter.
 */
final class CancelCommand2 extends MenuCommand2
{
    private final GameCounter owner;

    CancelCommand2(GameCounter gameCounter, String string)
    {
        super(string);
        owner = gameCounter;
    }

    public final void execute()
    {
        owner.createBottomBar();
    }
}
