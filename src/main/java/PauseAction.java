/**
 * Action that returns to the main canvas.
 */
final class PauseAction implements Action
{
    public final void execute()
    {
        MainController.showMainCanvas();
    }
}
