/**
 * Menu command that stops its GameCounter.
 */
final class CancelCommand2 extends MenuCommand2
{
    private final GameCounter owner;

    CancelCommand2(GameCounter screen, String label)
    {
        super(label);
        owner = screen;
    }

    public final void execute()
    {
        owner.createBottomBar();
    }
}
