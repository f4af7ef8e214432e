/**
 * Menu action that shows the please-wait screen, then sends link request 3 through the shared
 * RequestSender.
 */
final class OtherGamesCommand extends MenuCommand
{
    OtherGamesCommand(GamePickerInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        MainController.showPleaseWait();
        RequestSender.getInstance().requestLink(3);
    }
}
