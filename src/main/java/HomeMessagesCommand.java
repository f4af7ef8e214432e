/**
 * Tin nhắn slot of the home menu, built in HomeScreenInit.
 */
final class HomeMessagesCommand extends MenuCommand
{
    HomeMessagesCommand(HomeScreenInit owner, String caption)
    {
        super(caption);
    }
    
    public final void execute()
    {
        // The owner argument is not kept; this only opens the inbox (MessageScreen).
        MainController.showMessageScreen();
    }
}
