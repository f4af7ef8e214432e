/**
 * Menu command that refreshes its PlayerListScreen.
 */
final class PlayerListRefreshCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListRefreshCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        // reloadPage asks again for the current page instead of the next one, and shows a notice.
        owner.reloadPage();
    }
}
