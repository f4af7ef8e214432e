/**
 * Center command for ranking lists: on the list tab it asks for the selected player's info through
 * onSelect, and chat tabs ignore it.
 */
final class PlayerListInfoCommand extends MenuCommand
{
    private final PlayerListScreen owner;

    PlayerListInfoCommand(PlayerListScreen screen, String caption)
    {
        super(caption);
        owner = screen;
    }

    public final void execute()
    {
        if (PlayerListScreen.getCurrentTab(owner) == 0)
        {
            owner.onSelect();
        }
    }
}
