/**
 * Action that shows the main canvas again through MainController.
 */
final class ReturnToCanvasAction implements Action
{
    public final void execute()
    {
        MainController.showMainCanvas();
    }
}
