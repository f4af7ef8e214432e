/**
 * Menu command that calls onNextPage on its PlayerListScreen.
 */
final class PlayerListNextPageCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListNextPageCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        // The page number only changes when setList is called with the new page.
        owner.onNextPage();
    }
}
